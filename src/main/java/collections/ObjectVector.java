/*
 * Holds objects in an array filled from index 0 up to lastIndex, with -1 meaning empty;
 * ObjectVectorEnumerator reads these two public fields directly.
 */
package collections;

public final class ObjectVector
  implements Cloneable
{
  public Object[] elements = new Object[10];
  public int lastIndex = -1;
  
  public ObjectVector() {
      this(0);
  }
  
  // The capacity argument is ignored; storage always starts with ten slots.
  public ObjectVector(int initialCapacity) {}
  
  @Override
  public final Object clone()
  {
    ObjectVector copy;
    try
    {
      copy = (ObjectVector)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      System.err.println("cannot clone Vector.super");
      return null;
    }
    // The copy's array holds only the used slots, so an empty vector clones to a zero-length
    // array.
    Object[] copiedElements = new Object[lastIndex + 1];
    copy.elements = copiedElements;
    System.arraycopy(elements, 0, copiedElements, 0, lastIndex + 1);
    return copy;
  }
}
