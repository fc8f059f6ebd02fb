package sytaLia;

/**
 * ^ expression: returns from the method activation it stands in.
 */
public class ReturnExpr implements CodeExpr {
  protected CodeExpr expression;
  public DataSO eval (DataOrMethodSO context) throws sytaLiaException, NonLocalReturnException {
    throw new NonLocalReturnException(context instanceof MethodActivationSO ?
      ((MethodActivationSO)context).getReturnTarget() : null, expression.eval(context));
  }
  public ReturnExpr (CodeExpr expr) {expression = expr;}
}
