/*
 * Represents sending a primitive message: the constructors record the receiver, primitive ID,
 * optional arguments and whether a fail block was given, and createMessage wraps the ID, that flag
 * and the evaluated argument vector in a PrimMsg.
 */
package sytaLia;

import java.util.Vector;

/**
This class models an expression sending a primitive message.
**/
public class PrimMsgExpr extends MessageExpr {
  protected int primID;
  protected boolean hasFailBlock = false;
  protected Message createMessage (Vector dSOVec) {
    return new PrimMsg (primID, hasFailBlock,dSOVec);
  }
  public PrimMsgExpr (CodeExpr rec, int ID) {
    receiver = rec;
    primID = ID;
  }
  public PrimMsgExpr (CodeExpr rec, int ID, boolean fail) {
    this (rec,ID);
    hasFailBlock = fail;
  }
  public PrimMsgExpr (CodeExpr rec, int ID, CodeExpr arg) {
    this (rec,ID);
    methodArguments.add(arg);
  }
  public PrimMsgExpr (CodeExpr rec, int ID, CodeExpr arg, boolean fail) {
    this (rec,ID,fail);
    methodArguments.add(arg);
  }
  public PrimMsgExpr (CodeExpr rec, int ID, Vector args) {
    this (rec,ID);
    // The given vector replaces the inherited argument list rather than being appended to it.
    methodArguments = args;
  }
  public PrimMsgExpr (CodeExpr rec, int ID, Vector args, boolean fail) {
    this (rec,ID,fail);
    methodArguments = args;
  }
}
