package sytaLia;

import java.util.Vector;

/**
 * A message: a selector and its arguments.
 */
public abstract class Message {
  protected String selector;
  protected Vector arguments;
  public String getSelector () {return selector;}
  public Vector getArguments () {return arguments;}
}
