package sytaLia;

/**
 * This interface specifies all Slots, that contain DataSOs
 */
public interface DataSlot extends DataOrMethodSlot
{
  // sets the content of a slot
  void setContent(DataSO cont);
}
