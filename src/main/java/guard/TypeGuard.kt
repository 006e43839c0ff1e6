package guard

/** Checks a captured value before a merged lambda uses it. */
object TypeGuard {
    /** Throws NullPointerException for a missing (null) value. */
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException("captured value is null")
    }
}
