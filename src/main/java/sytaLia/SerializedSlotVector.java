package sytaLia;

import java.io.Serializable;

/**
  * This class serializes a sytaLia <code>SlotVector</code>.<br>
  * It is used to transfer <code>SlotVector</code>s between <code>Server</code> and <code>ServerInterface</code>.
  */
public class SerializedSlotVector implements Serializable{

   private final static int DATAOBJECT=1,ORDINARYOBJECT=2,OBJECTVECTOR=4,PARENTOBJECT=8,
            ASSIGNABLEOBJECT=16,ARGUMENTOBJECT=32,METHODOBJECT=64,BLOCKOBJECT=128;

    protected SerializedSO[] remoteSOs;
    /**
     * It is a bitvector vor every serialized SlotObject.
     * a bitvector of type
     * <ol>
     * <li>unsigned DATAOBJECT: 1
     * <li>unsigned ORDINARYOBJECT: 2
     * <li>unsigned OBJECTVECTOR: 4
     * <li>unsigned PARENTOBJECT 8
     * <li>unsigned ASSIGNABLEOBJECT: 16
     * <li>unsigned ARGUMENTOBJECT: 32
     * <li>unsigned METHODOBJECT: 64
     * <li>unsigned BLOCKOBJECT: 128
     * @see <code>sytaLia.DataOrMethodSlot</code>
     * </ol>
     */
    protected int[] slotTypes;
    protected String[] slotNames;

    /**
     * constructs a new <code>SlotVector</code> from this <code>SerializedSlotVector</code>.
     * @param remoteVM the server that references the serialized objects
     */
    public SlotVector getSlotVector(ServerInterface remoteVM)
    {
         SlotVector slotVec= new SlotVector();
         slotVec.enableGenesInfo(false);
         for(int i=0; i<remoteSOs.length; i++)
         {
             //some on/off variables
             boolean isDataObject= (slotTypes[i] & DATAOBJECT) != 0;
             boolean isOrdinaryObject= (slotTypes[i] & ORDINARYOBJECT) != 0;
             boolean isObjectVector= (slotTypes[i] & OBJECTVECTOR) != 0;
             boolean isParentObject= (slotTypes[i] & PARENTOBJECT) != 0;
             boolean isArgumentObject= (slotTypes[i] & ARGUMENTOBJECT) != 0;
             boolean isAssignableObject= (slotTypes[i] & ASSIGNABLEOBJECT) != 0;
             boolean isBlockObject= (slotTypes[i] & BLOCKOBJECT) != 0;

             if(remoteSOs[i] == null) continue; //object is serialized but null

             if(isDataObject) //it is a data object
             {
                 DataOrMethodSlot slot=null;
                 //select the correct slot
                 if(isParentObject)
                     slot= new ParentSlot(slotNames[i]);
                 else if(isArgumentObject)
                         slot= new ArgumentSlot(slotNames[i]);
                     else
                         slot= new DataSlotImpl(slotNames[i]);
                 if(isOrdinaryObject)
                 {
                     //we add a RemoteOrdinarySO
                     ((DataSlot)slot).setContent(
                         new RemoteOrdinarySO(remoteVM, ((SerializedOrdinarySO) remoteSOs[i]).getID()));
                 }
                 else if(isObjectVector)
                     {
                         //add a remote object vector
                         ((DataSlot)slot).setContent(
                             new RemoteObjectVectorSO(remoteVM, ((SerializedObjectVectorSO) remoteSOs[i]).getID()));
                     }
                     else if(isBlockObject)
                         {
                             //create a new BlockSO object
                             ((DataSlot)slot).setContent(((SerializedBlockSO)remoteSOs[i]).getBlock(remoteVM));
                         }
                         else  //it is a primitiv object
                             ((DataSlot)slot).setContent((PrimitiveSO) remoteSOs[i]);
                       //ok, set's or adds the Slot to the vector
                        if(isAssignableObject)
                            slotVec.addAssignableDataSlot((DataSlot) slot);
                        else
                            slotVec.add(slot); //the slot was not assignable
                       }
                       else //it is a method slot
                       {
                           slotVec.add(new MethodSlotImpl(slotNames[i],
                                   ((SerializedMethodSO) remoteSOs[i]).getMethod(remoteVM)));
                       }
         }//for all slots
         return slotVec;
     }

    /**
     * constructs a <code>SerializedSlotVector</code> from a <code>SlotVector</code>.
     * Only slots whose content is a <code>DataOrMethodSO</code> are serialized;
     * referenced objects are registered at <code>server</code>.
     */
    public SerializedSlotVector(SlotVector slotVec, Server server)
    {
        remoteSOs= new SerializedSO[slotVec.size()];
        slotNames= new String[slotVec.size()];
        slotTypes= new int[slotVec.size()];
        for(int i=0; i<slotVec.size();i++)
        {
            Slot slot= slotVec.getSlotAt(i);

            sytaLiaObject obj= slot.getContent();
            //we wanna only serialize DataOrMethodSlot's
            if(obj instanceof DataOrMethodSO)
            {
                //store the slot name
                slotNames[i]= slot.getName();
                if(obj instanceof DataSO)
                {
                    //store that it is a dataObject
                    slotTypes[i]|= DATAOBJECT;
                    //only DataSlot's are assignable
                    if(slotVec.isAssignable(i))
                        slotTypes[i]|= ASSIGNABLEOBJECT;
                    if(slot instanceof ParentSlot)
                        slotTypes[i]|=PARENTOBJECT;
                    if(slot instanceof ArgumentSlot)
                        slotTypes[i]|=ARGUMENTOBJECT;
                    //both ObjectVectorSO's and OrdinarySO's are RemoteReferenceSO
                    if(obj instanceof OrdinarySO)
                    {
                        slotTypes[i]|= ORDINARYOBJECT;
                        remoteSOs[i]= new SerializedOrdinarySO(server.addRemoteReference((RemoteReferenceSO) obj));
                    }
                    else if(obj instanceof ObjectVectorSO)
                        {
                            //add the type
                            slotTypes[i]|= OBJECTVECTOR;
                            remoteSOs[i]= new SerializedObjectVectorSO(server.addRemoteReference((RemoteReferenceSO) obj));
                        }
                        else if(obj instanceof BlockSO)
                                {
                                    //this is a BlockSO object
                                    slotTypes[i]|=BLOCKOBJECT;
                                    remoteSOs[i]= new SerializedBlockSO((BlockSO) obj, server);
                                }
                        else //all other object simly put in the vector
                            remoteSOs[i]= (SerializedSO) obj;
                }
                else    //it is a MethodSO
                    {
                        //put this object in the vector
                        slotTypes[i]|= METHODOBJECT;
                        remoteSOs[i]= new SerializedMethodSO((MethodSO) obj, server);
                    }
            } //if it is a dataOrMethodSO
        }//for all slots
    }
}
