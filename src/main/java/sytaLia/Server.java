/*
 * Lets remote virtual machines reach local sytaLia objects over RMI by handing out integer IDs
 * that index a shared table of references. Calls that return ordinary objects, object vectors or
 * assignments register them through addRemoteReference and send back only the new ID, while blocks
 * and methods are wrapped and primitives are cast and sent directly. Calls that receive objects
 * rebuild proxies that point back at the caller's server, reached through the RMI client host and
 * the given VM name. An ID keeps its object reachable until removeRemoteReference frees it for
 * reuse. Locks pair an object with a caller hash and a placeholder owner kept in lockHash.
 */
package sytaLia;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import unnamed.dSelfVM;

public class Server extends UnicastRemoteObject implements ServerInterface 
{
    /**
     * Table indexed by ID; free entries hold null, and it grows in steps of 1000 and never
     * shrinks.
     */
    protected Vector references;
    /**
     * IDs ready to hand out; the stack top is the next ID used.
     */
    protected Stack freeIDs;

    /**
     * Maps each (object, caller hash) pair to the placeholder object that owns that lock.
     */
    private Hashtable lockHash;

    /**
     * Each call registers the lobby anew, so repeated calls return different IDs for the same
     * object.
     */
    public int connectToLobby()
    {
        return addRemoteReference(dSelfVM.lobbySO);
    }

    /**
     * When no ID is free, the table grows by 1000 and the new indices are pushed; e.g. with
     * entries 0..999 all in use, the size becomes 2000, IDs 1000..1999 are pushed and 1999 is
     * returned first. The same object registered twice gets two IDs.
     */
    protected synchronized int addRemoteReference(RemoteReferenceSO refObj)
    {
        if(freeIDs.empty())
        {
            int oldSize= references.size();
            references.setSize(oldSize+1000); //increment by 1000
            for(int i=0; i<1000; i++)
                freeIDs.push(new Integer(i+oldSize));
        }
        int ID= ((Integer) freeIDs.pop()).intValue();
        references.set(ID, refObj);
        return ID;
    }


    /**
     * Clears the entry so the object is no longer reachable by this ID and returns the ID to the
     * pool for the next addRemoteReference.
     */
    public void removeRemoteReference(int ID)
    {

            references.set(ID, null);
            freeIDs.push(
                new Integer(ID));
    }

    /**
     * @exception ArrayIndexOutOfBoundsException, if
     * <code>array_entry</code> has not been found
     */
    protected sytaLiaObject getObjAt(int ID) 
    {return (sytaLiaObject) references.get(ID);}

    public String getNameOf(int ID)
    {
        return getObjAt(ID).getName();
    }

    /**
     * The first matching runtime type picks the wire form: references get a new ID, blocks and
     * methods are wrapped against this server, primitives are cast and sent; any other content
     * yields null.
     */
    public SerializedSO getSlotContentOf(int ID, String slotName)
    {
        sytaLiaObject content= getObjAt(ID).getSlotContent(slotName);
        if(content instanceof OrdinarySO)
            return new SerializedOrdinarySO(addRemoteReference((RemoteReferenceSO) content));
        if(content instanceof ObjectVectorSO)
            return new SerializedObjectVectorSO(addRemoteReference((RemoteReferenceSO) content));
        if(content instanceof AssignmentSO)
            return new SerializedAssignmentSO(addRemoteReference((RemoteReferenceSO) content));
        if(content instanceof BlockSO)
            return new SerializedBlockSO((BlockSO) content, this);
        if(content instanceof PrimitiveSO)
            return (SerializedSO) content;
        if(content instanceof MethodSO)
            return new SerializedMethodSO((MethodSO) content, this);
        return null;
    }

    /**
     * Keeps the parents' order; each ordinary or vector parent gets a new ID and any other parent
     * is cast and sent directly.
     */
    public SerializedSO[] getParentsOf(int ID)
    {
        Vector parVec= ((DataSO) getObjAt(ID)).getParentVector();
        SerializedSO[] parents= new SerializedSO[parVec.size()];
        for(int i=0; i<parVec.size(); i++)
            if(parVec.get(i) instanceof OrdinarySO)
                parents[i]= new SerializedOrdinarySO(addRemoteReference((RemoteReferenceSO) parVec.get(i)));
            else
                if(parVec.get(i) instanceof ObjectVectorSO)
                    parents[i]= new SerializedObjectVectorSO(addRemoteReference((RemoteReferenceSO) parVec.get(i)));
                else
                    parents[i]= (SerializedSO) parVec.get(i);
        return parents;
    }

    /**
     * The SerializedSlotVector constructor calls back into addRemoteReference for every referenced
     * slot content.
     */
    public SerializedSlotVector getSlotsOf(int ID)
    {
        return new SerializedSlotVector(((DataSO) getObjAt(ID)).getSlotVector(), this);
    }

    public void removeAllSlotsOf(int ID)
    {
        ((OrdinarySO) getObjAt(ID)).removeAllSlots();
    }

    public void removeSlotOf(int ID, String slotName) throws sytaLiaException
    { ((OrdinarySO) getObjAt(ID)).removeSlot(slotName); }

    /**
     * The caller's server is obtained from dSelfVM.remoteVMs by the URL //clientHost/VMName, and
     * the slots become proxies to it before being added; getClientHost fails outside an RMI call,
     * which is reported as a sytaLiaException.
     */
    public void addSlotsTo(int ID, String VMName, SerializedSlotVector remSlots) throws sytaLiaException
    {
        try
        {
            ((OrdinarySO) getObjAt(ID)).addSlots
                (remSlots.getSlotVector(
                    dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName)));
        }
        catch(ServerNotActiveException e)
        { throw new sytaLiaException("The Server is not activ !"); }
    }

    /**
     * Same path as addSlotsTo, but only slots absent from the target are added.
     */
    public void addSlotsIfAbsentTo(int ID, String VMName, SerializedSlotVector remSlots) throws sytaLiaException
    {
        try
        {
            ((OrdinarySO) getObjAt(ID)).addSlotsIfAbsent
                (remSlots.getSlotVector(
                    dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName)));
        }
        catch(ServerNotActiveException e)
        { throw new sytaLiaException("The Server is not activ !"); }
    }

       /**
        * Ordinary and vector IDs become proxies on the caller's server, blocks are rebuilt against
        * it, and anything else is cast to DataSO; the target must be an AssignmentSO or the final
        * cast fails.
        */
       public void setContentOf(int ID, String VMName, SerializedSO obj) throws sytaLiaException
    {
        DataSO content=null;  
        //create DataSO from it
        try
        {
            if(obj instanceof SerializedOrdinarySO)
            {
                content= new RemoteOrdinarySO(
                    dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName),
                    ((SerializedOrdinarySO)obj).getID()); 
            }
            else
                if(obj instanceof SerializedObjectVectorSO)
                    content= new RemoteObjectVectorSO(
                        dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName),
                        ((SerializedObjectVectorSO)obj).getID());
                else
                    if(obj instanceof SerializedBlockSO)
                        content= ((SerializedBlockSO) obj).getBlock(
                            dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName));
                    else
                        content= (DataSO) obj; //all other objects only simple put in
        }
        catch(ServerNotActiveException e)
        { throw new sytaLiaException("The Server is not activ !"); }
       ((AssignmentSO) getObjAt(ID)).setContent(content);
    }

    public int getLengthOfObjectVector(int ID)
    {
        return ((ObjectVectorSO) getObjAt(ID)).getLength();
    }

    /**
     * Only ordinary objects and object vectors get IDs here; any other element is cast and sent
     * directly.
     */
    public SerializedSO getObjectOfObjectVector(int ID, int pos)
    {
        ObjectVectorSO objectVector= (ObjectVectorSO) getObjAt(ID);
        DataSO content= objectVector.getObjectAt(pos);
        if(content instanceof OrdinarySO)
            return new SerializedOrdinarySO(addRemoteReference((RemoteReferenceSO) content));
        if(content instanceof ObjectVectorSO)
            return new SerializedObjectVectorSO(addRemoteReference((RemoteReferenceSO) content));
        return (SerializedSO) content;
    }

    /**
     * Elements that are not references must be PrimitiveSO, or the cast throws.
     */
    public void putObjectOfObjectVector(int ID, String VMName, int pos, SerializedSO so) throws sytaLiaException
    {
        ObjectVectorSO objectVector= (ObjectVectorSO) getObjAt(ID);
     try
     {
        if(so instanceof SerializedOrdinarySO)
        {
            objectVector.putObjectAt(pos,
                new RemoteOrdinarySO(
                    dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName), //vmstring
                    ((SerializedOrdinarySO)so).getID()));
        }
        else
            if(so instanceof SerializedObjectVectorSO)
                objectVector.putObjectAt(pos, new RemoteObjectVectorSO(
                    dSelfVM.remoteVMs.addServer("//"+RemoteServer.getClientHost()+"/"+VMName),
                    ((SerializedObjectVectorSO) so).getID()));
            else
                objectVector.putObjectAt(pos, (PrimitiveSO) so);
     }
     catch(ServerNotActiveException e)
     { throw new sytaLiaException("The Server is not activ !"); }
    }

    /**
     * A fresh placeholder is stored under the (object, hash) pair and passed to lock, so
     * unlockObject can hand the same placeholder back.
     */
    public void lockObject(int ID, int hash)
    {
        LocalOrdinarySO dummyObj= new LocalOrdinarySO();
        lockHash.put(
            new Tupel(getObjAt(ID), hash),  //use the object and hash for key
            dummyObj); //store ordinary object in the hash tab
        ((DataSO) getObjAt(ID)).lock(dummyObj); //lock it
    }

     /**
      * Tupel does not override equals(Object) or hashCode, so a new key would never match in the
      * Hashtable; the keys are scanned instead, matching by object identity and hash. When no pair
      * matches, unlock receives null.
      */
     public void unlockObject(int ID, int hash) throws sytaLiaException 
     {
        Enumeration keys= lockHash.keys();
        Tupel tup=null;
        while(keys.hasMoreElements())
        {
            tup= (Tupel) keys.nextElement();
            if(tup.equals(getObjAt(ID), hash))
                break;
            tup=null;
        }
        ((DataSO) getObjAt(ID)).unlock(tup==null ? null : (DataSO) lockHash.remove(tup)); //unlock
    }


    public int getHashCodeOf(int ID)
    { return ((OrdinarySO)getObjAt(ID)).getHashCode(); }

    public String getLocationOf(int ID)
    { return ((OrdinarySO) getObjAt(ID)).getLocation(); }

    /**
     * The table starts with 1000 null entries and IDs are pushed from 999 down to 0, so the first
     * ID handed out is 0.
     */
    public Server() throws RemoteException
    {
        super();
        //first fill all vectors with empty values
        references= new Vector();
        references.setSize(1000);
        freeIDs= new Stack();

        for(int i=references.size()-1; i>=0; i--)
            freeIDs.push(new Integer(i));

        lockHash= new Hashtable();
    }

    /**
     * Key pairing an object with an int; equality is only tested through the two-argument equals,
     * which compares the object by reference.
     */
    private static class Tupel
    {
        private Object value1;
        private int value2;

        public boolean equals(Object val1, int val2)
        {return value1==val1 && value2==val2;
        }

        public Tupel(Object val1, int val2)
        {
           value1=val1;
           value2=val2;
        }
      }



}
