/*
 * Keeps a lock-free state in one volatile field that is changed only through compare-and-set on
 * stateUpdater. tryAddWaiter either appends to a list held as the state or reports a terminal
 * marker, retrying when a concurrent write wins. c, also reached through invoke, replaces any
 * state except SelectKt.b with SelectKt.c.
 */
package app.select

import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.g_2
import kotlinx.coroutines.i_2
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.r1_2
import kotlinx.coroutines.selects.SelectKt

class SelectImpl<in R> : g_2(), SelectInstance<R>, r1_2 {
    override val context: CoroutineContext?
        get() = null

    @Volatile
    private var state: Any? = null

    inner class DisposeHandler()

    override fun trySelect(
        idempotent: Any?,
        otherOp: Any?
    ): Boolean = tryAddWaiter(idempotent) == 0

    /**
     *
     * @return 1 if the waiter was added, 2 if the state is SelectKt.c,
     * 3 if the state is SelectKt.b or a DisposeHandler
     */
    fun tryAddWaiter(idempotent: Any?): Int {
        while (true) {
            val state = stateUpdater.get(this)
            when {
                // An i_2 state is spun past without writing, re-reading until another thread
                // replaces it.
                state is i_2 -> continue
                state == SelectKt.b || state is DisposeHandler -> return 3
                state == SelectKt.c -> return 2
                state == SelectKt.a -> {
                    // The first waiter turns SelectKt.a into a one-element list. Later ones
                    // publish a new list with the item appended, so [x] becomes [x, y] and
                    // duplicates are kept. A list already in the field is never mutated, and a
                    // lost compare-and-set loops back to re-read.
                    val newState: Any? = listOf(idempotent)
                    if (stateUpdater.compareAndSet(this, state, newState)) return 1
                }
                state is List<*> -> {
                    val newState: Any? = state + idempotent
                    if (stateUpdater.compareAndSet(this, state, newState)) return 1
                }
                else -> error("Unexpected state: $state")
            }
        }
    }

    override fun a(
        segment: q_2<*>,
        index: Int
    ) {
    }

    override fun c(e: Throwable?) {
        while (true) {
            val state = stateUpdater.get(this)
            // SelectKt.b is left untouched; any other state, including a waiter list, is
            // overwritten by SelectKt.c until the compare-and-set succeeds.
            if (state === SelectKt.b) return
            val newState: Any? = SelectKt.c
            if (stateUpdater.compareAndSet(this, state, newState)) return
        }
    }

    override fun invoke(p1: Throwable?) {
        c(p1)
    }

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SelectImpl::class.java, Any::class.java, "state")
    }
}
