package sytaLia;

import java.util.Vector;

/**
 * A method: its slots (arguments and locals), its code and annotation. A block's method also
 * knows its lexical context, the activation or object its block was made in.
 */
public class MethodSO extends DataOrMethodSO {
  protected SlotVector slots;
  protected Vector code;
  protected String annotation;
  protected DataOrMethodSO outer = null;
  public SlotVector getSlotVector () {return slots;}
  public String getName () {return "a method";}
  /**
   * An activation with its own copies of the slots, the arguments bound in order.
   */
  public MethodActivationSO getActivation (Vector args, String selector) throws sytaLiaException {
    SlotVector copies = (SlotVector)slots.clone();
    int count = 0;
    for (int i = 0; i < copies.size(); i++)
      if (copies.getSlotAt(i) instanceof ArgumentSlot) {
        if (count < args.size())
          ((ArgumentSlot)copies.getSlotAt(i)).setContent((DataSO)args.get(count));
        count++;
      }
    if (count != args.size())
      throw new sytaLiaException("Wrong number of arguments in \"" + selector + "\" ! " +
                                 args.size() + " arguments were send, but " + count +
                                 " are needed.", selector, "primitiveFailedError");
    return new MethodActivationSO(copies, code, annotation, outer);
  }
  /**
   * Messages go to data objects, never to a method.
   */
  protected DataSO dispatchPrimMsg (PrimMsg msg) throws sytaLiaException {
    throw new sytaLiaException("A method cannot receive \"" + msg.getSelector() + "\" !");
  }
  protected DataSO evalSO (sytaLiaObject dSO, Vector args, String messagename) throws sytaLiaException {
    throw new sytaLiaException("A method cannot receive \"" + messagename + "\" !");
  }
  public MethodSO (SlotVector slotVector, Vector codeExprs, String anno) {
    slots = slotVector; code = codeExprs; annotation = anno;
  }
}
