/*
 * Builds the "x:" slot of a data slot "x"; its name, annotation and content all come from that
 * data slot, through an AssignmentSO.
 */
package sytaLia;

/**
 * The slot "x:" that assigns the data slot "x".
 */
public class AssignmentSlot implements Slot {
  protected AssignmentSO content;
  /**
   * The clone assigns the same data slot as the original; SlotVector.clone skips assignment slots
   * and makes fresh ones for copied data slots.
   */
  public Object clone () {return new AssignmentSlot(content.slot);}
  public sytaLiaObject getContent () {return content;}
  public void setAnnotation (String text) {}
  public String getAnnotation () {return content.slot.getAnnotation();}
  public String getName () {return content.slot.getName() + ":";}
  public AssignmentSlot (DataSlot slot) {
    content = new AssignmentSO(slot);
  }
}
