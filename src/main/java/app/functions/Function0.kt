package app.functions

/**
 * Function type taking no arguments that yields R when invoked.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
