/*
 * Walks from start by step and stops when a value equals last, so last must be hit exactly. For
 * example, 1, last 5, step 2 yields 1, 3, 5.
 */
package math.range

import java.util.NoSuchElementException

internal class IntRangeIterator(start: Int, val last: Int, val step: Int) : IntIterator() {
    private var hasNextValue = if (step > 0) start <= last else start >= last
    /**
     * When empty, next starts at last, so the first nextInt throws NoSuchElementException.
     */
    private var next = if (hasNextValue) start else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            next += step
        }
        return value
    }
}
