package sytaLia;

/**
 * A long value.
 */
public class LongSO extends SerializedPrimitiveSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected long value;
  /**
   * For example, 5 prints as "5L".
   */
  public String getName () {return value + "L";}
  public LongSO (long value) {this.value = value;}
}
