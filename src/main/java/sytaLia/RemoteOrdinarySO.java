/*
 * Acts as a proxy for an ordinary object living on another VM, named by remoteID on remoteVM. Each
 * operation is a remote call, and serialized results are turned back into proxies or local objects
 * bound to the same remoteVM. Slots sent over are serialized against this VM's server. Remote
 * failures go to sytaLiaObject.handleException and a fallback value is returned. The name and hash
 * code are cached after the first successful call, while the location is fetched again on every
 * call.
 */
package sytaLia;

import java.rmi.RemoteException;
import java.util.Vector;

import unnamed.dSelfVM;

public class RemoteOrdinarySO extends OrdinarySO {
  protected ServerInterface remoteVM = null;
  protected int remoteID;
  protected String name = null;
  /**
   * 0 means not fetched yet, so a remote hash of 0 is fetched again each time.
   */
  private int remHash = 0;
  private String locationVM = null;
  protected void finalize () throws RemoteException {remoteVM.removeRemoteReference(remoteID);}
  public Vector getParentVector () {
    SerializedSO[] parents = null;
    try {
      parents = remoteVM.getParentsOf(remoteID);
    }
    catch (Exception e) {
      sytaLiaObject.handleException(e);
      // On failure the caller gets an empty vector, not null.
      return new Vector();
    }
    Vector parVector = new Vector(parents.length);
    for (int i = 0; i < parents.length; i++)
      if (parents[i] instanceof SerializedOrdinarySO)
        parVector.add(new RemoteOrdinarySO(remoteVM,
                      ((SerializedOrdinarySO)parents[i]).getID()));
      else if (parents[i] instanceof SerializedObjectVectorSO)
        parVector.add(new RemoteObjectVectorSO(remoteVM,
                      ((SerializedObjectVectorSO)parents[i]).getID()));
      else
        parVector.add(parents[i]);
    return parVector;
  }
  public String getName () {
    try {
      if (name == null)
        name = remoteVM.getNameOf(remoteID) + "(r)";
      return name;
    }
    catch (Exception e) {
      sytaLiaObject.handleException(e);
      return "???";
    }
  }
  protected int getHashCode () {
    try {
      if (remHash == 0)
        remHash = remoteVM.getHashCodeOf(remoteID);
      return remHash;
    }
    catch (Exception e) {sytaLiaObject.handleException(e); return 0;}
  }
  protected String getLocation () {
    try {
      // Not cached: each call asks the remote VM again and overwrites locationVM.
      locationVM = remoteVM.getLocationOf(remoteID);
      return locationVM;
    }
    catch (Exception e) {sytaLiaObject.handleException(e); return "";}
  }
  public sytaLiaObject getSlotContent (String slotName) {
    SerializedSO result = null;
    try {
      result = remoteVM.getSlotContentOf(remoteID,slotName);
    }
    catch (Exception e) {sytaLiaObject.handleException(e); return new NilSO();}
    if (result instanceof SerializedOrdinarySO)
      return new RemoteOrdinarySO(remoteVM,
                                  ((SerializedOrdinarySO)result).getID());
    if (result instanceof SerializedObjectVectorSO)
      return new RemoteObjectVectorSO(remoteVM,
                                      ((SerializedObjectVectorSO)result).getID());
    if (result instanceof SerializedAssignmentSO)
      return new RemoteAssignmentSO(remoteVM,
                                      ((SerializedAssignmentSO)result).getID());
    // Methods and blocks are rebuilt from their serialized form with remoteVM passed in.
    if (result instanceof SerializedMethodSO)
      return ((SerializedMethodSO)result).getMethod(remoteVM);
    if (result instanceof SerializedBlockSO)
      return ((SerializedBlockSO)result).getBlock(remoteVM);
    return (sytaLiaObject)result;
  }
  public SlotVector getSlotVector () {
    SerializedSlotVector remSlots = null;
    try {
      remSlots = remoteVM.getSlotsOf(remoteID);
    }
    catch (Exception e) {sytaLiaObject.handleException(e); return new SlotVector();}
    return remSlots.getSlotVector(remoteVM);
  }
  protected void addSlots (SlotVector slots) throws sytaLiaException {
    try {
      // This VM's name goes along with the slots, which are serialized against the local server.
      remoteVM.addSlotsTo(remoteID,dSelfVM.VMName,new SerializedSlotVector(slots,dSelfVM.server));
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  protected void addSlotsIfAbsent (SlotVector slots) throws sytaLiaException {
    try {
      remoteVM.addSlotsIfAbsentTo(remoteID,dSelfVM.VMName,new SerializedSlotVector(slots,dSelfVM.server));
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  protected void removeAllSlots () {
    try {
      remoteVM.removeAllSlotsOf(remoteID);
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  protected void removeSlot (String slotName) throws sytaLiaException {
    try {
      remoteVM.removeSlotOf(remoteID,slotName);
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  /**
   * On the remote side the lock is keyed by the hash code of so.
   */
  protected synchronized void lock (sytaLiaObject so) {
    try {
      remoteVM.lockObject(remoteID,so.hashCode());
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  protected void unlock (sytaLiaObject so) throws sytaLiaException {
    try {
      remoteVM.unlockObject(remoteID,so.hashCode());
    }
    catch (Exception e) {sytaLiaObject.handleException(e);}
  }
  public RemoteOrdinarySO (ServerInterface vm, int ID) {
    remoteVM = vm; remoteID = ID;
  }
}
