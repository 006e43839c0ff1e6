package sentinel

/**
 * A unique marker object compared by identity (coroutines' internal Symbol); kind tells which user
 * made it, symbol names it.
 */
class Sentinel(@JvmField val kind: Int, @JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"

    /** null when value is this marker, else value itself. */
    @Suppress("UNCHECKED_CAST")
    fun <T> unbox(value: Any?): T = if (value === this) null as T else value as T
}
