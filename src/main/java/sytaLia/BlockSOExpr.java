package sytaLia;

import java.util.Vector;

/**
 * A block literal: each evaluation makes a block whose method knows the context it was made in.
 */
public class BlockSOExpr implements CodeExpr {
  protected MethodSOExpr method;
  public DataSO eval (DataOrMethodSO context) throws sytaLiaException, NonLocalReturnException {
    return new BlockSO(method.makeMethod(context));
  }
  public BlockSOExpr (SlotDeclarations slotDecls, Vector codeExprs) {
    method = new MethodSOExpr(slotDecls, codeExprs);
  }
}
