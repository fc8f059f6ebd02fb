package sytaLia;

/**
 * The content of an assignment slot: sending it stores the argument in its data slot.
 */
public class AssignmentSO extends sytaLiaObject implements RemoteReferenceSO {
  protected DataSlot slot;
  protected void setContent (DataSO content) {slot.setContent(content);}
  public String getName () {return "<-";}
  public AssignmentSO (DataSlot slot) {this.slot = slot;}
  public AssignmentSO () {}
}
