package sytaLia;

import java.util.HashSet;
import java.util.Vector;

import unnamed.dSelfVM;

/**
 * An object made of slots: a data object or a method. Sends are looked up here.
 */
public abstract class DataOrMethodSO extends sytaLiaObject {
  public abstract SlotVector getSlotVector ();
  protected abstract DataSO dispatchPrimMsg (PrimMsg msg) throws sytaLiaException, NonLocalReturnException;
  protected abstract DataSO evalSO (sytaLiaObject dSO, Vector args, String messagename)
    throws sytaLiaException, NonLocalReturnException;
  /**
   * A method is shared, never copied; data objects answer their own copies.
   */
  public Object clone () {return this;}
  public sytaLiaObject getSlotContent (String slotName) {
    SlotVector slots = getSlotVector();
    for (int i = 0; i < slots.size(); i++)
      if (slots.getSlotAt(i).getName().equals(slotName))
        return slots.getSlotAt(i).getContent();
    return null;
  }
  /**
   * The contents of the parent slots.
   */
  public Vector getParentVector () {
    Vector parents = new Vector();
    SlotVector slots = getSlotVector();
    for (int i = 0; i < slots.size(); i++)
      if (slots.getSlotAt(i) instanceof ParentSlot)
        parents.add(slots.getSlotAt(i).getContent());
    return parents;
  }
  /**
   * A primitive message goes to dispatchPrimMsg. An ordinary one is looked up in the own slots,
   * then in the parents depth first; a resend skips the own slots and searches all parents, or
   * the one its delegatee names. What is found is evaluated with this as receiver.
   */
  public DataSO dispatchMsg (Message msg) throws sytaLiaException, NonLocalReturnException {
    if (msg instanceof PrimMsg)
      return dispatchPrimMsg((PrimMsg)msg);
    String selector = msg.getSelector();
    String delegatee = ((OrdinaryMsg)msg).getDelegatee();
    HashSet visited = new HashSet();
    DataOrMethodSO holder;
    if (delegatee == null)
      holder = findHolder(selector, visited);
    else {
      visited.add(getLocation() + "/" + getHashCode());
      Vector parents = getParentVector();
      if (!delegatee.equals("")) {
        sytaLiaObject parent = getSlotContent(delegatee);
        parents = new Vector();
        if (parent != null) parents.add(parent);
      }
      holder = findInParents(parents, selector, visited);
    }
    if (holder == null)
      throw new sytaLiaException("Message \"" + selector + "\" was not understood by object <" +
                                 getName() + "> !", selector, "badTypeError");
    if (Globals.debug_lookupCache)
      dSelfVM.printMessage("lookup of \"" + selector + "\" in <" + getName() + ">: found in <" +
                           holder.getName() + ">");
    return evalSO(holder.getSlotContent(selector), msg.getArguments(), selector);
  }
  /**
   * Visits each object once, by its location and hash code, so cyclic parents end.
   */
  protected DataOrMethodSO findHolder (String selector, HashSet visited) {
    if (!visited.add(getLocation() + "/" + getHashCode()))
      return null;
    if (Globals.debug_searchPath)
      dSelfVM.printMessage("search path: <" + getName() + ">");
    if (getSlotContent(selector) != null)
      return this;
    return findInParents(getParentVector(), selector, visited);
  }
  private static DataOrMethodSO findInParents (Vector parents, String selector, HashSet visited) {
    for (int i = 0; i < parents.size(); i++) {
      DataOrMethodSO holder = ((DataOrMethodSO)parents.get(i)).findHolder(selector, visited);
      if (holder != null) return holder;
    }
    return null;
  }
}
