/*
 * Supplies a Random whose delegate and bounded draws come from the calling thread's
 * ThreadLocalRandom, so a single instance can be shared across threads.
 */
package app.random3

import app.random2.DelegatingRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : DelegatingRandom() {
    // Looked up on every access so each thread uses its own instance
    override val delegate: Random
        get() = ThreadLocalRandom.current()

    /**
     * These overrides call ThreadLocalRandom directly and keep its bound checks; for example,
     * nextInt(5, 5) throws because from must be less than until.
     */
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
