package sytaLia;

/**
 * A named slot of an object.
 */
public interface Slot {
  String getName ();
  sytaLiaObject getContent ();
  void setAnnotation (String text);
  String getAnnotation ();
  Object clone ();
}
