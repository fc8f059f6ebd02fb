package sytaLia;

import java.util.Vector;

/**
 * The slots of an object, with their genes: the lineage of the vector.
 */
public class SlotVector implements Cloneable {
  protected Vector slots = new Vector();
  protected Vector genes = new Vector();
  private static long lastGene = 0;
  private static synchronized Long newGene () {return Long.valueOf(++lastGene);}
  public SlotVector () {genes.add(newGene());}
  public SlotVector (Slot slot) {
    this();
    add(slot);
  }
  public int size () {return slots.size();}
  public Slot getSlotAt (int i) {return (Slot)slots.get(i);}
  public void add (Slot slot) {slots.add(slot);}
  public void addAssignableDataSlot (DataSlot slot) {
    add(slot);
    add(new AssignmentSlot(slot));
  }
  public boolean isAssignable (int i) {
    for (int j = 0; j < size(); j++)
      if (getSlotAt(j) instanceof AssignmentSlot &&
          ((AssignmentSO)getSlotAt(j).getContent()).slot == getSlotAt(i))
        return true;
    return false;
  }
  /**
   * Removes the slot of this name and its assignment slot; false when there is none.
   */
  public boolean remove (String name) {
    boolean found = false;
    for (int i = size()-1; i >= 0; i--)
      if (getSlotAt(i).getName().equals(name) ||
          (getSlotAt(i) instanceof AssignmentSlot && getSlotAt(i).getName().equals(name + ":"))) {
        found |= getSlotAt(i).getName().equals(name);
        slots.remove(i);
      }
    return found;
  }
  /**
   * Copies every slot; a copied assignable slot gets an assignment slot of its own. The copy's
   * genes are the original's and a fresh one.
   */
  public Object clone () {
    SlotVector copy = new SlotVector();
    copy.genes.addAll(0,genes);
    for (int i = 0; i < size(); i++) {
      if (getSlotAt(i) instanceof AssignmentSlot) continue;
      Slot slot = (Slot)getSlotAt(i).clone();
      if (isAssignable(i))
        copy.addAssignableDataSlot((DataSlot)slot);
      else
        copy.add(slot);
    }
    return copy;
  }
  public StringSO[] getSlotNames () {
    StringSO[] names = new StringSO[size()];
    for (int i = 0; i < size(); i++)
      names[i] = new StringSO(getSlotAt(i).getName());
    return names;
  }
  public String describeSlots () {
    String text = "";
    for (int i = 0; i < size(); i++) {
      Slot slot = getSlotAt(i);
      String kind = slot instanceof MethodSlotImpl ? "method" : slot instanceof ParentSlot ? "parent" :
        slot instanceof ArgumentSlot ? "argument" : slot instanceof AssignmentSlot ? "assignment" :
        isAssignable(i) ? "assignable data" : "data";
      text += slot.getName() + " (" + kind + "): " + slot.getAnnotation() + "\n";
    }
    return text;
  }
  public String printSlots () {
    String text = "(|";
    for (int i = 0; i < size(); i++)
      text += " " + getSlotAt(i).getName() + " = " + getSlotAt(i).getContent().getName() + ".";
    return text + " |)";
  }
  public Vector getGenes () {return genes;}
  /**
   * Off for a copy from another VM: its genes are not kept.
   */
  public void enableGenesInfo (boolean enable) {
    if (!enable) genes.clear();
  }
}
