package sytaLia;

/**
 * A failure in sytaLia code. error and name are handed to a fail block.
 */
public class sytaLiaException extends Exception {
  public String error;
  public String name = "primitiveFailedError";
  public sytaLiaException (String error) {
    super(error);
    this.error = error;
  }
  /**
   * The selector is named in the error text already.
   */
  public sytaLiaException (String error, String selector, String name) {
    this(error);
    this.name = name;
  }
}
