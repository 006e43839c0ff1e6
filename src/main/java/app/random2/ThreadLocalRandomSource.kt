/*
 * A Random whose calls all forward to the java.util.Random fetched from storage each time delegate
 * is read.
 */
package app.random2

internal class ThreadLocalRandomSource() : DelegatingRandom() {
    val storage = RandomStorage()

    override val delegate: java.util.Random
        get() = storage.get()
}
