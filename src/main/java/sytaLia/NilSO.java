/*
 * The nil value prints as "nil"; all instances share one parent made with no slots, and
 * SlottedSOExpr gives a fresh one to each slot that has no initialiser.
 */
package sytaLia;

/**
 * The nil value.
 */
public class NilSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  public String getName () {return "nil";}
  public NilSO () {}
}
