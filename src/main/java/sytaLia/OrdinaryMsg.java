package sytaLia;

import java.util.Vector;

/**
 * A message that is looked up. A resend has a delegatee: "" for all parents, else a parent's name.
 */
public class OrdinaryMsg extends Message {
  protected String delegatee = null;
  public String getDelegatee () {return delegatee;}
  public OrdinaryMsg (String sel, Vector args, String deleg) {
    selector = sel; arguments = args; delegatee = deleg;
  }
  public OrdinaryMsg (String sel, Vector args) {this(sel,args,null);}
  public OrdinaryMsg (String sel, String deleg) {this(sel,new Vector(),deleg);}
  public OrdinaryMsg (String sel) {this(sel,new Vector(),null);}
}
