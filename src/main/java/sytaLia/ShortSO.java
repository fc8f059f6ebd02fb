/*
 * Wraps a Java short; all instances share one parent made with no slots.
 */
package sytaLia;

/**
 * A short value.
 */
public class ShortSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected short value;
  /**
   * For example, 3 prints as "3S".
   */
  public String getName () {return value + "S";}
  public ShortSO (short value) {this.value = value;}
}
