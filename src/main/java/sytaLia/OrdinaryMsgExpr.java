package sytaLia;

import java.util.Vector;

/**
 * An expression sending an ordinary message, or a resend when it has a delegatee.
 */
public class OrdinaryMsgExpr extends MessageExpr {
  protected String selector;
  protected String delegatee;
  protected Message createMessage (Vector dSOVec) {
    return new OrdinaryMsg(selector, dSOVec, delegatee);
  }
  public OrdinaryMsgExpr (CodeExpr rec, String sel, Vector args, String deleg) {
    receiver = rec; selector = sel; methodArguments = args; delegatee = deleg;
  }
}
