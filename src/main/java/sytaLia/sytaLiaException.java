package sytaLia;

/**
 * A failure in sytaLia code. error and name are handed to a fail block.
 */
public class sytaLiaException extends Exception {
  public String error;
  public String selector = "";
  public String name = "primitiveFailedError";
  public sytaLiaException (String error) {
    super(error);
    this.error = error;
  }
  public sytaLiaException (String error, String selector, String name) {
    this(error);
    this.selector = selector;
    this.name = name;
  }
}
