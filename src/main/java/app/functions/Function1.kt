package app.functions

/**
 * One-argument function type: contravariant in P1, covariant in result R.
 */
interface Function1<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1): R
}
