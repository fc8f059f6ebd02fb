/*
 * Marks values that can cross VMs; extending Serializable lets RMI pass them.
 */
package sytaLia;

import java.io.Serializable;

public interface SerializedSO extends Serializable {};
