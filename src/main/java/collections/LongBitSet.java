/*
 * Stores a set of non-negative ints as bits packed 64 to a long, with bit b of word w standing for
 * index w*64+b. Reads go through get, which treats any index past the array as absent, so the
 * array length is a capacity rather than part of the set's value. toIndexArray and toString both
 * list members in ascending order.
 */
package collections;

public final class LongBitSet
  implements Cloneable
{
  /**
   * Held as given by the constructor, not copied, so the caller's array and this set share
   * changes.
   */
  public long[] words;
  
  public LongBitSet(long[] words)
  {
    this.words = words;
  }
  
  public final boolean get(int index)
  {
    // Index 70 gives word 70>>6 = 1 and bit 70&63 = 6.
    int i = index >> 6;
    if (i >= words.length) {
      return false;
    }
    return (words[i] & 1L << (index & 0x3F)) != 0L;
  }
  
  public final int[] toIndexArray()
  {
    int i = words.length - 1;
    int count = 0;
    // A first pass counts the set bits so the result array can be sized exactly.
    while (i >= 0)
    {
      long l = words[i];
      if (l != 0L) {
        for (int j = 63; j >= 0; j--) {
          if ((1L << j & l) != 0L) {
            count++;
          }
        }
      }
      i--;
    }
    int[] indices = new int[count];
    int next = 0;
    // A second pass walks every bit position upward, so indexes come out sorted; words {5} yield
    // [0, 2].
    for (int j = 0; j < words.length << 6; j++) {
      if (get(j)) {
        indices[next++] = j;
      }
    }
    return indices;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      LongBitSet copy = (LongBitSet)super.clone();
      // The words array gets its own copy, so changing the clone leaves this set untouched.
      long[] copiedWords = new long[words.length];
      copy.words = copiedWords;
      System.arraycopy(words, 0, copiedWords, 0, copiedWords.length);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if ((obj == null) || (!(obj instanceof LongBitSet))) {
      return false;
    }
    LongBitSet other = (LongBitSet)obj;
    // Common words are compared first, so {5} and {5, 0} end up equal.
    int i = Math.min(words.length, other.words.length);
    for (int j = i; j-- > 0;) {
      if (words[j] != other.words[j]) {
        return false;
      }
    }
    // Words beyond the shorter array must all be zero for the sets to be equal.
    if (words.length > i) {
      for (int j = words.length; j-- > i;) {
        if (words[j] != 0L) {
          return false;
        }
      }
    } else if (other.words.length > i) {
      for (int j = other.words.length; j-- > i;) {
        if (other.words[j] != 0L) {
          return false;
        }
      }
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    // Zero words add nothing, so sets that differ only in trailing zero words hash alike.
    long h = 1234L;
    for (int i = words.length; i-- > 0;) {
      h ^= words[i] * (i + 1);
    }
    return (int)(h >> 32 ^ h);
  }
  
  @Override
  public final String toString()
  {
    String str = "";
    for (int i = 0; i < words.length << 6; i++) {
      if (get(i))
      {
        if (str.length() > 0) {
          str = str + ",";
        }
        str = str + i;
      }
    }
    return str;
  }
  
  public LongBitSet()
  {
    // One word gives room for indexes 0 to 63 before get starts reporting false.
    this(new long[1]);
  }
}
