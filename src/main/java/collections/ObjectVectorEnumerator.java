/*
 * Walks an ObjectVector from index 0 upward, reading its elements and lastIndex under the vector's
 * monitor on each call, so it is bounded by the current lastIndex rather than a snapshot.
 */
package collections;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ObjectVectorEnumerator implements Enumeration {
    public final ObjectVector vector;
    public int index;

    public ObjectVectorEnumerator(ObjectVector vector) {
        this.vector = vector;
        index = 0;
    }


    @Override
    public final boolean hasMoreElements() {
        synchronized (vector) {
            return index <= vector.lastIndex;
        }
    }

    @Override
    public final Object nextElement() {
        synchronized (vector) {
            int lastIndex = index;
            if (lastIndex > vector.lastIndex) {
                throw new NoSuchElementException("VectorEnumerator");
            }
            Object[] elements = vector.elements;
            // Advance before returning so each element is handed out once.
            index = (lastIndex + 1);
            return elements[lastIndex];
        }
    }
}
