/*
 * Stores an object vector in the given Java array itself, not in a copy, so the length is fixed
 * when the vector is made.
 */
package sytaLia;

/**
 * An object vector held on this VM.
 */
public class LocalObjectVectorSO extends ObjectVectorSO {
  protected DataSO[] objects;
  public int getLength () {return objects.length;}
  /**
   * An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
   */
  public DataSO getObjectAt (int pos) {return objects[pos];}
  public void putObjectAt (int pos, DataSO arg) {objects[pos] = arg;}
  public LocalObjectVectorSO (DataSO[] objects) {this.objects = objects;}
}
