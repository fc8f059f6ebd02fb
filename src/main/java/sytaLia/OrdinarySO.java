/*
 * Provides the slot primitives shared by local and remote ordinary objects. dispatchPrimMsg maps
 * primitive IDs to the underscore methods, which check argument types, validate slot names with
 * isParentSlot and then call the abstract slot operations of the subclass. _AddSlot:ConnectedTo:
 * looks up another VM in the RMI registry and stores a RemoteOrdinarySO built from it in a new
 * data or parent slot.
 */
package sytaLia;

import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public abstract class OrdinarySO extends DataSO implements RemoteReferenceSO {
  protected String annotation = null;
  /**
   * Gives the fixed placeholder text when annotation is null, so callers never get null.
   */
  protected String getAnnotation () {
    return annotation == null ? "No annotation available." : annotation;
  }
  protected abstract void removeAllSlots ();
  protected abstract void removeSlot (String slotName) throws sytaLiaException;
  protected abstract void addSlots (SlotVector slots) throws sytaLiaException;
  protected abstract void addSlotsIfAbsent (SlotVector slots) throws sytaLiaException;
  /**
   * Yields a LocalOrdinarySO even when the receiver is remote, built from a clone of whatever
   * getSlotVector returns and the same annotation string.
   */
  public Object clone () {
    return new LocalOrdinarySO((SlotVector)getSlotVector().clone(), annotation);
  }
  /**
   * Returns true for a parent slot, whose name ends in '*', and false for a data slot. An empty
   * name fails like a bad first character. The last character is checked apart from the body,
   * so for "p*" the loop only looks at "p".
   */
  protected boolean isParentSlot (String slotName, String msgName) throws sytaLiaException {
    if (slotName.length() == 0 || !isCorrectStartChar(slotName.charAt(0)))
      throw new sytaLiaException ("The identifier \"" + slotName + "\"" +
                                     "must begin with a small letter or" +
                                     " an underscore to be a correct slot name !",
                                     msgName, "badTypeError");
    for (int i = 1; i < slotName.length()-1; i++)
      if (!isCorrectBodyChar(slotName.charAt(i)))
        throw new sytaLiaException ("Illegal character in body of identifier \"" +
                                       slotName + "\" !", msgName, "badTypeError");
    char ch = slotName.charAt(slotName.length()-1);
    if (ch == '*')
      return true;
    if (isCorrectBodyChar(ch))
      return false;
    throw new sytaLiaException ("Illegal character in body of identifier \"" +
                                   slotName + "\" !", msgName, "badTypeError");
  }
  // Character.getNumericValue gives letters of either case the values 10..35
  private boolean isCorrectStartChar (char ch) {
    int val_a = Character.getNumericValue('a');
    int val_z = Character.getNumericValue('z');
    int chVal = Character.getNumericValue(ch);
    // Digits have values 0 to 9 and '_' has none in the a..z range, so that range only admits
    // letters; isLowerCase then separates them, so 'b' passes and 'B' fails.
    return ch == '_' || (chVal >= val_a && chVal <= val_z && Character.isLowerCase(ch));
  }
  private boolean isCorrectBodyChar (char ch) {
    int val_a = Character.getNumericValue('a');
    int val_z = Character.getNumericValue('z');
    int val_A = Character.getNumericValue('A');
    int val_Z = Character.getNumericValue('Z');
    int chVal = Character.getNumericValue(ch);
    // val_a equals val_A and val_z equals val_Z, so the two ranges coincide and letters of either
    // case pass; isDigit admits digits, whose values 0..9 lie below the range.
    return (chVal >= val_a && chVal <= val_z) || (chVal >= val_A && chVal <= val_Z) ||
           ch == '_' || Character.isDigit(ch);
  }
  /**
   * A sytaLiaException from any primitive here runs the message's fail block instead of propagating.
   * IDs not listed go on to DataSO's dispatch.
   */
  protected DataSO dispatchPrimMsg (PrimMsg msg) throws sytaLiaException,NonLocalReturnException {
    try {
      switch (msg.getMessageID()) {
        case 1 : return _AddSlots(msg.getFirstArg());
        case 2 : return _AddSlotsIfAbsent(msg.getFirstArg());
        case 182 :
               return _RemoveSlot(msg.getFirstArg());
        case 181 : return _RemoveAllSlots();
        case 222 : return _Define(msg.getFirstArg());
        case 221 :
               return _AddSlotConnectedTo(msg.getFirstArg(),msg.getSecondArg());
        case 223 :
               return _AddSlotIfAbsentConnectedTo(msg.getFirstArg(),msg.getSecondArg());
        default : return super.dispatchPrimMsg(msg);
      }
    }
    catch (sytaLiaException e) {
      // The try also wraps super.dispatchPrimMsg, so failures of DataSO's primitives reach the
      // fail block through this catch as well; NonLocalReturnException is not caught and
      // propagates.
      return execFailBlock(msg,e);
    }
  }
  protected DataSO _AddSlotConnectedTo (DataSO newSlotName, DataSO host) throws sytaLiaException {
    checkIfStringSO("_AddSlot:ConnectedTo:", newSlotName);
    checkIfStringSO("_AddSlot:ConnectedTo:", host);
    String slotName = ((StringSO)newSlotName).getString();
    String nameOfVM = ((StringSO)host).getString();
    boolean isParent = isParentSlot(slotName,"_AddSlot:ConnectedTo:");
    ServerInterface vm = null;
    RemoteOrdinarySO rmiSO = null;
    try {
      // The value connectToLobby returns becomes the remote ID of the new RemoteOrdinarySO proxy
      // for that VM.
      vm = (ServerInterface)Naming.lookup(nameOfVM);
      rmiSO = new RemoteOrdinarySO(vm,vm.connectToLobby());
    }
    catch (NotBoundException e) {
      throw new sytaLiaException ("A VM with this name is not bound to the registry !",
                                     "_AddSlot:ConnectedTo:","networkError");
    }
    catch (AccessException e) {
      throw new sytaLiaException ("No permissions to access the demanded VM !",
                                     "_AddSlot:ConnectedTo:","networkError");
    }
    catch (RemoteException e) {
      throw new sytaLiaException ("The registry of the demanded VM cannot be contacted !",
                                     "_AddSlot:ConnectedTo:","networkError");
    }
    catch (MalformedURLException e) {
      throw new sytaLiaException ("The given URL is malformed !",
                                     "_AddSlot:ConnectedTo:","networkError");
    }
    // A parent slot is stored without its trailing '*', so "peer*" adds a parent slot named
    // "peer", while "peer" adds a data slot.
    if (isParent)
      addSlots (new SlotVector (new ParentSlot(slotName.substring(0,slotName.length()-1),rmiSO)));
    else
      addSlots (new SlotVector (new DataSlotImpl(slotName,rmiSO)));
    return this;
  }
  protected DataSO _AddSlotIfAbsentConnectedTo (DataSO newSlotName, DataSO host) throws sytaLiaException {
    checkIfStringSO ("_AddSlotIfAbsent:ConnectedTo:", newSlotName);
    checkIfStringSO ("_AddSlotIfAbsent:ConnectedTo:", host);
    // If a slot with that name exists, the call returns without validating the name or contacting
    // the host.
    String slotName = ((StringSO)newSlotName).getString();
    // The slot is added only when getSlotContent gives null for the name, a parent's without its '*'.
    if (getSlotContent(slotName.endsWith("*") ? slotName.substring(0,slotName.length()-1) : slotName) == null)
      return _AddSlotConnectedTo(newSlotName,host);
    else
      return this;
  }
  protected DataSO _AddSlots (DataSO arg) throws sytaLiaException {
    // Only the argument's slots are added to the receiver, not the argument itself.
    addSlots (arg.getSlotVector());
    return this;
  }
  protected DataSO _AddSlotsIfAbsent (DataSO arg) throws sytaLiaException {
    addSlotsIfAbsent (arg.getSlotVector());
    return this;
  }
  protected DataSO _Define (DataSO arg) throws sytaLiaException {
    // Removal runs first, so the result holds only arg's slots; if adding fails, the old slots are
    // already gone.
    _RemoveAllSlots();
    _AddSlots (arg);
    return this;
  }
  protected DataSO _RemoveAllSlots () {
    removeAllSlots();
    return this;
  }
  protected DataSO _RemoveSlot (sytaLiaObject remSlot) throws sytaLiaException {
    checkIfStringSO ("_RemoveSlot:",remSlot);
    removeSlot(((StringSO)remSlot).string);
    return this;
  }
}
