package app.random2

import kotlin.random.Random

/**
 * Base class for random number generators that forward to a [delegate] [java.util.Random],
 * such as [ThreadLocalRandomSource].
 */
internal abstract class DelegatingRandom() : Random() {
    /**
     * Every override reads this on each call, so a getter may hand back a different instance each
     * time.
     */
    abstract val delegate: java.util.Random

    /**
     * Keeps the top bitCount bits of one int. For bitCount 0, ushr 32 shifts by 0 and returns the
     * whole int, so the mask from (-bitCount) shr 31 is zero. That forces the result to 0.
     */
    final override fun nextBits(bitCount: Int): Int =
        delegate.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31) // handles bitCount in 0..32 range

    final override fun nextBoolean(): Boolean =
        delegate.nextBoolean()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    final override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }

    final override fun nextDouble(): Double =
        delegate.nextDouble()

    final override fun nextFloat(): Float =
        delegate.nextFloat()

    final override fun nextInt(): Int =
        delegate.nextInt()

    final override fun nextInt(until: Int): Int =
        delegate.nextInt(until)

    final override fun nextLong(): Long =
        delegate.nextLong()
}
