/*
 * The false value prints as "false"; all instances share one parent made with no slots.
 */
package sytaLia;

/**
 * The value false.
 */
public class FalseSO extends BooleanSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  public String getName () {return "false";}
  public FalseSO () {}
}
