/*
 * Wraps a Java float; all instances share one parent made with no slots.
 */
package sytaLia;

/**
 * A float value.
 */
public class FloatSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected float value;
  /**
   * The F suffix marks the type, e.g. 1.5 prints as "1.5F".
   */
  public String getName () {return value + "F";}
  public FloatSO (float value) {this.value = value;}
}
