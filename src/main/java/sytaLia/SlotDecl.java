package sytaLia;

import java.io.Serializable;

/**
 * The declaration of one slot: its name, kind, initialiser and annotation.
 */
public class SlotDecl implements Serializable {
  public static final int CONSTANT = 0, ASSIGNABLE = 1, PARENT = 2, ARGUMENT = 4;
  protected String name;
  protected int kind;
  protected CodeExpr init;
  protected String annotation = null;
  public String getSlotName () {return name;}
  public SlotDecl (String slotName, int slotKind, CodeExpr initialiser) {
    name = slotName; kind = slotKind; init = initialiser;
  }
}
