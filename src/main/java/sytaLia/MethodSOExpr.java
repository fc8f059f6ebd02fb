package sytaLia;

import java.util.Vector;

/**
 * An object literal with code. As a constant slot's initialiser it is a method; within an
 * expression it runs at once, in the context it stands in.
 */
public class MethodSOExpr extends SlottedSOExpr implements CodeExpr {
  protected Vector code;
  protected MethodSO makeMethod (DataOrMethodSO context) throws sytaLiaException, NonLocalReturnException {
    MethodSO method = new MethodSO(evalSlots(), code, slotDeclarations.getObjectAnnotation());
    method.outer = context;
    return method;
  }
  public DataSO eval (DataOrMethodSO context) throws sytaLiaException, NonLocalReturnException {
    return makeMethod(context).getActivation(new Vector(), "()").execute(MessageExpr.getSelf(context));
  }
  public MethodSOExpr (SlotDeclarations slotDecls, Vector codeExprs) {
    slotDeclarations = slotDecls; code = codeExprs;
  }
}
