/*
 * Defines an object vector through its length and indexed get and put, and leaves storage to
 * subclasses; all vectors share one parent made with no slots.
 */
package sytaLia;

/**
 * A vector of objects.
 */
public abstract class ObjectVectorSO extends PrimitiveSO implements RemoteReferenceSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  public abstract int getLength ();
  /**
   * Implementations may throw for an index outside 0 to length-1.
   */
  public abstract DataSO getObjectAt (int pos) throws ArrayIndexOutOfBoundsException;
  public abstract void putObjectAt (int pos, DataSO arg) throws ArrayIndexOutOfBoundsException;
  /**
   * The items, each as it prints.
   */
  public String getName () {
    // For example, items printing 1 and nil give "{1, nil}", and an empty vector gives "{}".
    String items = "";
    for (int i = 0; i < getLength(); i++)
      items += (i == 0 ? "" : ", ") + getObjectAt(i).getName();
    return "{" + items + "}";
  }
}
