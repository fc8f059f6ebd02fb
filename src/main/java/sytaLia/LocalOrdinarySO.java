/*
 * Keeps an ordinary object's slots in a SlotVector on this VM and edits them: it removes one slot
 * or all of them, and adds a batch that either replaces slots of the same name or fills only the
 * absent ones. Both add methods insert copies made by SlotVector.clone, so the caller's vector is
 * never shared. An assignable slot always arrives together with its own assignment slot. The name
 * is the annotation, or a listing of the slot names when there is none.
 */
package sytaLia;

import java.util.Vector;

/**
 * An ordinary object whose slots are held on this VM.
 */
public class LocalOrdinarySO extends OrdinarySO {
  protected SlotVector slots;
  public SlotVector getSlotVector () {return slots;}
  public String getName () {
    if (annotation != null) return annotation;
    // For example, slots x and x: with no annotation give "(| x. x:. |)".
    String names = "";
    for (int i = 0; i < slots.size(); i++)
      names += " " + slots.getSlotAt(i).getName() + ".";
    return "(|" + names + " |)";
  }
  protected void removeAllSlots () {
    // Each pass removes at least slot 0, because remove matches its exact name, so the loop always
    // ends.
    while (slots.size() > 0)
      slots.remove(slots.getSlotAt(0).getName());
  }
  /**
   * The name may carry the '*' of a parent slot.
   */
  protected void removeSlot (String slotName) throws sytaLiaException {
    // When isParentSlot holds, the last character is cut, e.g. "p*" becomes "p".
    if (isParentSlot(slotName,"_RemoveSlot:"))
      slotName = slotName.substring(0,slotName.length()-1);
    // SlotVector.remove also drops the matching "name:" slot; it answers false only when no slot
    // has exactly this name.
    if (!slots.remove(slotName))
      throw new sytaLiaException ("There is no slot \"" + slotName + "\" to remove !",
                                  "_RemoveSlot:", "primitiveFailedError");
  }
  /**
   * Copies of the slots are added; one of the same name is replaced, with its assignment slot.
   */
  protected void addSlots (SlotVector newSlots) {
    // Clones first; each assignable slot's clone comes with a fresh assignment slot that points at
    // the clone.
    SlotVector copies = (SlotVector)newSlots.clone();
    // Assignment slots are skipped, because removing "x" already takes out the old "x:".
    for (int i = 0; i < copies.size(); i++)
      if (!(copies.getSlotAt(i) instanceof AssignmentSlot))
        slots.remove(copies.getSlotAt(i).getName());
    // Adding happens only after every removal, so a removal can never take out a newly added slot.
    for (int i = 0; i < copies.size(); i++)
      slots.add(copies.getSlotAt(i));
  }
  protected void addSlotsIfAbsent (SlotVector newSlots) {
    SlotVector copies = (SlotVector)newSlots.clone();
    Vector absent = new Vector();
    // Absence is judged against the slots as they were before any of the new ones are added.
    for (int i = 0; i < copies.size(); i++)
      if (getSlotContent(copies.getSlotAt(i).getName()) == null)
        absent.add(copies.getSlotAt(i).getName());
    for (int i = 0; i < copies.size(); i++) {
      Slot slot = copies.getSlotAt(i);
      String name = slot.getName();
      // An assignment slot "x:" is checked as "x", so a data slot and its assignment slot are
      // added together or not at all.
      if (absent.contains(slot instanceof AssignmentSlot ? name.substring(0,name.length()-1) : name))
        slots.add(slot);
    }
  }
  public LocalOrdinarySO (SlotVector slotVector, String anno) {
    slots = slotVector; annotation = anno;
  }
  public LocalOrdinarySO () {
    this(new SlotVector(),null);
  }
}
