/*
 * Declares the RMI calls through which one virtual machine works on objects held by another
 * machine's Server, each object named by an integer ID the server hands out. A client gets its
 * first ID from connectToLobby and further IDs from the serialized objects that calls return. An
 * ID stays valid on the server until removeRemoteReference frees it. Calls taking a VMName let the
 * server reach the caller's own server to rebuild the objects sent.
 */
package sytaLia;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  * This is the interface for the sytaLia <code name="RMI">Remote Method Invocation</code> interface.
  */
public interface ServerInterface extends Remote {
    int      connectToLobby() throws RemoteException;
    String   getNameOf(int ID) throws RemoteException;

    SerializedSlotVector getSlotsOf(int ID) throws RemoteException;
    SerializedSO    getSlotContentOf(int ID, String slotName) throws RemoteException;
    void     removeRemoteReference(int ID) throws RemoteException; //frees the ID
    void     removeAllSlotsOf(int ID) throws RemoteException;
    void     removeSlotOf(int ID, String slotName) throws RemoteException, sytaLiaException;
    void     addSlotsTo(int ID, String VMName, SerializedSlotVector remSlots) throws RemoteException, sytaLiaException; //call back RMI !!!

    void     addSlotsIfAbsentTo(int ID, String VMName, SerializedSlotVector remSlots) throws RemoteException, sytaLiaException; //callback too

    int      getHashCodeOf(int ID) throws RemoteException;
    String   getLocationOf(int ID) throws RemoteException;
    SerializedSO[] getParentsOf(int ID) throws RemoteException;

    //Stuff for ObjectVector

    int      getLengthOfObjectVector(int ID) throws RemoteException;

    void     setContentOf(int ID, String VMName, SerializedSO obj) throws RemoteException, sytaLiaException;
    SerializedSO     getObjectOfObjectVector(int ID, int pos) throws RemoteException, ArrayIndexOutOfBoundsException;
    void     putObjectOfObjectVector(int ID, String VMName, int pos, SerializedSO so) throws RemoteException, sytaLiaException;

    /**
     * unlockObject must get the same ID and hash as the matching lockObject call to find its lock.
     */
    void     lockObject(int ID, int hash) throws RemoteException;
    void     unlockObject(int ID, int hash) throws RemoteException, sytaLiaException;

}
