/*
 * Holds a named slot whose content serves as a parent; it can be used as both a data slot and a
 * method slot.
 */
package sytaLia;

public class ParentSlot implements DataSlot,MethodSlot {
  protected DataOrMethodSO content = new NilSO();
  protected String name, annotation = null;
  public Object clone () {
    // The copy shares the same content object.
    return new ParentSlot (name,content,annotation);
  }
  public sytaLiaObject getContent () {return content;}
  public void setContent (DataSO newContent) {content = newContent;}
  public void setAnnotation (String anno) {
    // Prepends the new text and ignores null, so setting "a" on an annotation "b" gives "ab".
    if (anno != null)
      annotation = anno + (annotation == null ? "" : annotation);
  }
  public String getAnnotation () {
    return annotation == null ? "No annotation available." : annotation;
  }
  public String getName () {return name;}
  public ParentSlot (String slotName, DataOrMethodSO newContent, String anno) {
    name = slotName; annotation = anno; content = newContent;
  }
  public ParentSlot (String slotName, DataOrMethodSO newContent) {
    name = slotName; content = newContent;
  }
  public ParentSlot (String slotName) {name = slotName;}
}
