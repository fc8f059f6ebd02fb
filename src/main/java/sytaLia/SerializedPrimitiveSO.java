package sytaLia;

/**
 * A primitive that travels by value. As an expression it evaluates to itself.
 */
public abstract class SerializedPrimitiveSO extends PrimitiveSO implements SerializedSO,CodeExpr {
  public DataSO eval (DataOrMethodSO dSO) {
    return this;
  }
  /**
   * Equal values of one kind are the same object.
   */
  protected int getHashCode () {
    return (getClass().getName() + getName()).hashCode();
  }
}
