package sytaLia;

import java.io.Serializable;

import unnamed.dSelfVM;

/**
 * An expression of an object with slots.
 */
public abstract class SlottedSOExpr implements Serializable {
  protected SlotDeclarations slotDeclarations;
  /**
   * Makes the slots; their initialisers are evaluated with the lobby as context. A constant slot
   * initialised with a method literal holds that method.
   */
  protected SlotVector evalSlots () throws sytaLiaException, NonLocalReturnException {
    SlotVector slots = new SlotVector();
    for (int i = 0; i < slotDeclarations.slotDecls.size(); i++) {
      SlotDecl decl = (SlotDecl)slotDeclarations.slotDecls.get(i);
      Slot slot;
      if (decl.kind == SlotDecl.ARGUMENT)
        slot = new ArgumentSlot(decl.name);
      else if (decl.kind == SlotDecl.CONSTANT && decl.init instanceof MethodSOExpr)
        slot = new MethodSlotImpl(decl.name, ((MethodSOExpr)decl.init).makeMethod(null));
      else {
        DataSO value = decl.init == null ? new NilSO() : decl.init.eval(dSelfVM.lobbySO);
        slot = (decl.kind & SlotDecl.PARENT) != 0 ? new ParentSlot(decl.name, value) :
                                                  new DataSlotImpl(decl.name, value);
      }
      slot.setAnnotation(decl.annotation);
      if ((decl.kind & SlotDecl.ASSIGNABLE) != 0)
        slots.addAssignableDataSlot((DataSlot)slot);
      else
        slots.add(slot);
    }
    return slots;
  }
}
