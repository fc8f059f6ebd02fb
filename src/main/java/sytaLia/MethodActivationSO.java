package sytaLia;

import java.util.Vector;

/**
 * A running method or block, with its own slots.
 */
public class MethodActivationSO extends MethodSO {
  protected DataSO self;
  public DataSO getSelf () {return self;}
  /**
   * Runs the code with this activation as context and answers the last value, self for no code.
   * A block's self is the self of the context it was made in.
   */
  public DataSO execute (DataSO receiver) throws sytaLiaException, NonLocalReturnException {
    self = outer instanceof MethodActivationSO ? ((MethodActivationSO)outer).self :
           outer instanceof DataSO ? (DataSO)outer : receiver;
    DataSO result = self;
    for (int i = 0; i < code.size(); i++)
      result = ((CodeExpr)code.get(i)).eval(this);
    return result;
  }
  /**
   * The method activation that a ^ in this code returns from.
   */
  public MethodActivationSO getReturnTarget () {
    return outer instanceof MethodActivationSO ? ((MethodActivationSO)outer).getReturnTarget() : this;
  }
  /**
   * Looks in this activation's slots, then up its lexical chain.
   */
  public sytaLiaObject lookupLexical (String selector) {
    sytaLiaObject found = getSlotContent(selector);
    if (found == null && outer instanceof MethodActivationSO)
      found = ((MethodActivationSO)outer).lookupLexical(selector);
    return found;
  }
  public MethodActivationSO (SlotVector slotVector, Vector codeExprs, String anno, DataOrMethodSO context) {
    super(slotVector,codeExprs,anno);
    outer = context;
  }
}
