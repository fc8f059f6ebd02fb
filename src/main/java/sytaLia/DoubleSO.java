/*
 * Wraps a Java double and prints its plain value; all instances share one parent made with no
 * slots.
 */
package sytaLia;

/**
 * A double value.
 */
public class DoubleSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected double value;
  public String getName () {return "" + value;}
  public DoubleSO (double value) {this.value = value;}
}
