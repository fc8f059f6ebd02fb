/*
 * Wraps a Java int; all instances share one parent made with no slots.
 */
package sytaLia;

/**
 * An integer value.
 */
public class IntegerSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected int value;
  /**
   * Prints with no suffix, unlike LongSO's "L" and ShortSO's "S".
   */
  public String getName () {return "" + value;}
  public IntegerSO (int value) {this.value = value;}
}
