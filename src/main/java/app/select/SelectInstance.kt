/*
 * Contract with an optional coroutine context and a boolean trySelect taking two untyped
 * arguments.
 */
package app.select

import kotlin.coroutines.CoroutineContext

public interface SelectInstance<in R> {
    public val context: CoroutineContext?

    public fun trySelect(
        idempotent: Any?,
        otherOp: Any?
    ): Boolean
}
