/*
 * Gives primitive values a single slot, "parent", built fresh from getParent on each call; any
 * other slot name yields null, and clone returns the same object.
 */
package sytaLia;

public abstract class PrimitiveSO extends DataSO {
  protected abstract LocalOrdinarySO getParent ();
  protected String getAnnotation () {
    return getName();
  }
  public SlotVector getSlotVector () {
    return new SlotVector(new ParentSlot("parent",getParent()));
  }
  public Object clone () {
    return this;
  }
  public sytaLiaObject getSlotContent (String slotName) {
    if (slotName.equals("parent"))
      return getParent();
    return null;
  }
}
