/*
 * A closed Int range with step 1, empty whenever first exceeds last. All empty ranges are equal
 * and hash to -1, so IntRange(5, 2) equals EMPTY.
 */
package math.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
