/*
 * Builds the expression form of a data object literal: eval creates a new LocalOrdinarySO from the
 * evaluated slots and the object annotation on every run, and the constructor reports each
 * argument slot declaration as a compile-time error.
 */
package sytaLia;

import java.util.Vector;

import unnamed.dSelfVM;

/**
This class models an expression of an ordinary sytaLia object.
**/
public class OrdinarySOExpr extends SlottedSOExpr implements CodeExpr {
  public DataSO eval (DataOrMethodSO dSO) throws sytaLiaException,NonLocalReturnException {
    return new LocalOrdinarySO (evalSlots(),slotDeclarations.getObjectAnnotation());
  }
  public OrdinarySOExpr (SlotDeclarations slotDecls) {
    slotDeclarations = slotDecls;
    Vector args = slotDeclarations.getArgumentSlotDecls();
    if (args.size() > 0) {
      for (int i = 0; i < args.size(); i++)
        dSelfVM.printCompiletimeError ("Argument slot" + "\"" +
            ((SlotDecl)args.get(i)).getSlotName()+ "\" " +
            "cannot be declared in a data object ! ");
      return;
    }
  }
  public OrdinarySOExpr () {
    slotDeclarations = new SlotDeclarations();
  };
}
