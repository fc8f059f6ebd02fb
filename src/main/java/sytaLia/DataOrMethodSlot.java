package sytaLia;

/**
 * A slot holding data or a method.
 */
public interface DataOrMethodSlot extends Slot {}
