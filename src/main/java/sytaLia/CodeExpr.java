package sytaLia;

import java.io.Serializable;

/**
 * An expression of sytaLia code. Expressions are Serializable, so methods travel between VMs.
 */
public interface CodeExpr extends Serializable {
  DataSO eval (DataOrMethodSO dSO) throws sytaLiaException, NonLocalReturnException;
}
