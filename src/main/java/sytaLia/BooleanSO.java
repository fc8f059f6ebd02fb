package sytaLia;

/**
 * The values true and false.
 */
public abstract class BooleanSO extends SerializedPrimitiveSO {
  public static BooleanSO asBooleanSO (boolean value) {
    return value ? (BooleanSO)new TrueSO() : new FalseSO();
  }
}
