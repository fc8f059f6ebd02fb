package sytaLia;

/**
 * A slot that may be used in a method object.
 */
public interface MethodSlot extends DataOrMethodSlot {}
