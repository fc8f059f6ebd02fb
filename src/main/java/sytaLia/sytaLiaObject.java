package sytaLia;

import unnamed.dSelfVM;

/**
 * The root of all sytaLia objects.
 */
public abstract class sytaLiaObject {
  public abstract String getName ();
  /**
   * The VM that holds the object; a proxy asks its VM.
   */
  protected String getLocation () {return dSelfVM.VMName;}
  /**
   * Identity on the object's VM; primitives compare by value.
   */
  protected int getHashCode () {return System.identityHashCode(this);}
  /**
   * Null when the object has no slot of this name.
   */
  public sytaLiaObject getSlotContent (String slotName) {return null;}
  /**
   * A failed remote call is printed, and the caller goes on with its fallback.
   */
  public static void handleException (Exception e) {
    dSelfVM.printMessage("Error: " + e.getMessage());
  }
}
