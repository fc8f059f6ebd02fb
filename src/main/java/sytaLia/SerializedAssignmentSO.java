/*
 * Carries only an assignment slot's ID across VMs; receivers wrap it in a RemoteAssignmentSO.
 */
package sytaLia;

public class SerializedAssignmentSO implements SerializedSO {
  protected int ID;
  public int getID () {return ID;}
  public SerializedAssignmentSO (int ID) {
    this.ID = ID;
  }
}
