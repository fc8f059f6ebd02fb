/*
 * Stands in for an object vector on another VM: every read and write is a remote call on remoteVM
 * using remoteID. Local ordinary objects and vectors are sent as IDs registered with this VM's
 * server, and remote ones come back as new proxies on the same VM.
 */
package sytaLia;

import java.rmi.RemoteException;

import unnamed.dSelfVM;

public class RemoteObjectVectorSO extends ObjectVectorSO {
  protected ServerInterface remoteVM = null;
  protected int remoteID;
  /**
   * Tells the remote VM to drop its reference once this proxy is collected.
   */
  protected void finalize () throws RemoteException {remoteVM.removeRemoteReference(remoteID);}
  public void putObjectAt (int pos, DataSO arg) throws ArrayIndexOutOfBoundsException {
    SerializedSO serObject = null;
    if (arg instanceof OrdinarySO)
      serObject = new SerializedOrdinarySO(dSelfVM.server.addRemoteReference((RemoteReferenceSO)arg));
    else if (arg instanceof ObjectVectorSO)
      serObject = new SerializedObjectVectorSO(dSelfVM.server.addRemoteReference((RemoteReferenceSO)arg));
    else
      serObject = (SerializedSO)arg;
    // A failed remote store is only printed, so callers see no error.
    try {
      remoteVM.putObjectOfObjectVector(remoteID,dSelfVM.VMName,pos,serObject);
    }
    catch (Exception e) {System.out.println(e);}
  }
  public int getLength () {
    // On a failed call -1 is returned, marking that no length could be read.
    try {return remoteVM.getLengthOfObjectVector(remoteID);}
    catch (Exception e) {sytaLiaObject.handleException(e); return -1;}
  }
  /**
   * If the remote call fails, result stays null and null is returned. Ordinary objects and vectors
   * come back as proxies; other results are returned as received.
   */
  public DataSO getObjectAt (int pos) throws ArrayIndexOutOfBoundsException {
    SerializedSO result = null;
    try {result = remoteVM.getObjectOfObjectVector(remoteID,pos);}
    catch (Exception e) {System.out.println(e);}
    if (result instanceof SerializedOrdinarySO)
      return new RemoteOrdinarySO(remoteVM,
                                  ((SerializedOrdinarySO)result).getID());
    if (result instanceof SerializedObjectVectorSO)
      return new RemoteObjectVectorSO(remoteVM, ((SerializedObjectVectorSO)result).getID());
    return (DataSO)result;
  }
  public RemoteObjectVectorSO (ServerInterface vm, int ID) {
    remoteVM = vm; remoteID = ID;
  }
}
