package sytaLia;

/**
 * A method's argument; an activation binds it to the message's argument.
 */
public class ArgumentSlot extends DataSlotImpl {
  public Object clone () {
    return new ArgumentSlot(name,content,annotation);
  }
  public ArgumentSlot (String slotName, DataSO newContent, String anno) {
    super(slotName,newContent,anno);
  }
  public ArgumentSlot (String slotName) {
    super(slotName);
  }
}
