/*
 * Evaluates to self: an activation's self, or the context itself when it is a data object.
 */
package sytaLia;

/**
 * The expression self.
 */
public class SelfExpr implements CodeExpr {
  public DataSO eval (DataOrMethodSO context) {return MessageExpr.getSelf(context);}
}
