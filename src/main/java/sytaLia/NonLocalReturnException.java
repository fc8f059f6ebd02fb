package sytaLia;

/**
 * Thrown by ^ to leave every activation up to the method activation it stands in.
 */
public class NonLocalReturnException extends Exception {
  protected MethodActivationSO returnTarget;
  protected DataSO returnValue;
  public MethodActivationSO getReturnTarget () {return returnTarget;}
  public DataSO getReturnValue () {return returnValue;}
  public NonLocalReturnException (MethodActivationSO target, DataSO value) {
    returnTarget = target; returnValue = value;
  }
}
