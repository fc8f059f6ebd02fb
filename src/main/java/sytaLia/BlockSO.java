/*
 * Wraps a method as a block object; the selector "value", and every selector that starts with
 * "value:", answers that method, and other names go to PrimitiveSO's lookup.
 */
package sytaLia;

/**
 * A block: value, value:, value:With: ... run its method.
 */
public class BlockSO extends PrimitiveSO {
  /**
   * All blocks share this one parent, which is made with no slots.
   */
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  protected MethodSO method;
  public MethodSO getMethod () {return method;}
  public String getName () {return "a block";}
  public sytaLiaObject getSlotContent (String slotName) {
    // For example, "value:With:" matches by prefix, but "valueX" does not and falls through.
    if (slotName.equals("value") || slotName.startsWith("value:"))
      return method;
    return super.getSlotContent(slotName);
  }
  public BlockSO (MethodSO method) {this.method = method;}
}
