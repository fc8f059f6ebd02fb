/*
 * Stands in for an assignment slot held by another VM, identified by remoteID on remoteVM.
 */
package sytaLia;

import java.rmi.RemoteException;

import unnamed.dSelfVM;

public class RemoteAssignmentSO extends AssignmentSO {
  protected ServerInterface remoteVM = null;
  protected int remoteID;
  protected void finalize () throws RemoteException {remoteVM.removeRemoteReference(remoteID);}
  protected void setContent (DataSO content) {
    SerializedSO obj = null;
    // Ordinary objects and object vectors are registered with this VM's server and sent as the
    // returned ID, blocks carry their serialized method, and other primitives are sent as
    // themselves.
    if (content instanceof OrdinarySO)
      obj = new SerializedOrdinarySO(dSelfVM.server.addRemoteReference((RemoteReferenceSO)content));
    if (content instanceof PrimitiveSO) {
      if (content instanceof ObjectVectorSO)
        obj = new SerializedObjectVectorSO(dSelfVM.server.addRemoteReference((RemoteReferenceSO)content));
      else if (content instanceof BlockSO)
        obj = new SerializedBlockSO((BlockSO)content,dSelfVM.server);
      else
        obj = (SerializedSO)content;
    }
    try {
      remoteVM.setContentOf(remoteID,dSelfVM.VMName,obj);
    }
    catch (Exception e) {
      sytaLiaObject.handleException(e);
    }
  }
  public RemoteAssignmentSO (ServerInterface vm, int ID) {
    remoteVM = vm; remoteID = ID;
  }
}
