/*
 * Carries only an object vector's ID, which RemoteObjectVectorSO proxies use.
 */
package sytaLia;

public class SerializedObjectVectorSO implements SerializedSO {
  protected int ID;
  public int getID () {return ID;}
  public SerializedObjectVectorSO (int ID) {
    this.ID = ID;
  }
}
