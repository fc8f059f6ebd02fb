/*
 * Carries only an ordinary object's ID; receivers wrap it in a RemoteOrdinarySO.
 */
package sytaLia;

public class SerializedOrdinarySO implements SerializedSO {
  protected int ID;
  public int getID () {return ID;}
  public SerializedOrdinarySO (int ID) {
    this.ID = ID;
  }
}
