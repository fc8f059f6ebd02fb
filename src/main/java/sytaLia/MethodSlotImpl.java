/*
 * Holds a method under a name, with an optional annotation; a clone shares the same MethodSO and
 * keeps the annotation.
 */
package sytaLia;

/**
 * A slot holding a method.
 */
public class MethodSlotImpl implements MethodSlot {
  protected MethodSO content;
  protected String name, annotation = null;
  public Object clone () {
    MethodSlotImpl copy = new MethodSlotImpl(name,content);
    copy.annotation = annotation;
    return copy;
  }
  public sytaLiaObject getContent () {return content;}
  public void setAnnotation (String anno) {
    // A null argument changes nothing; a new annotation goes in front of the old one, so "a"
    // followed by "b" gives "ba".
    if (anno != null)
      annotation = anno + (annotation == null ? "" : annotation);
  }
  public String getAnnotation () {
    // Answers a fixed text when no annotation was set, so the result is never null.
    return annotation == null ? "No annotation available." : annotation;
  }
  public String getName () {return name;}
  public MethodSlotImpl (String slotName, MethodSO method) {
    name = slotName; content = method;
  }
}
