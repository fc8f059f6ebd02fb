/*
 * The boolean true, printed as "true", with one static parent shared by every instance.
 */
package sytaLia;

/**
 * The value true.
 */
public class TrueSO extends BooleanSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  public String getName () {return "true";}
  public TrueSO () {}
}
