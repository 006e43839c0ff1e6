/*
 * Keeps a back stack as an immutable list in the StateFlow b, which e exposes read-only, and a set
 * of entries in c, which f exposes. Subclasses create entries through a. The methods c and b push
 * and pop by replacing b's value while holding the lock a.
 */
package androidx.navigation

import android.os.Bundle
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class t_2 {
    /**
     * Fair lock, so waiting threads get it in arrival order. Holding it keeps each read-then-write
     * of b.value from losing a concurrent change.
     */
    @JvmField
    val a = ReentrantLock(true)

    @JvmField
    val b = MutableStateFlow(listOf<NavBackStackEntry>())

    @JvmField
    val e: StateFlow<List<NavBackStackEntry>> = b.asStateFlow()

    @JvmField
    val c = MutableStateFlow(setOf<NavBackStackEntry>())

    @JvmField
    val f: StateFlow<Set<NavBackStackEntry>> = c.asStateFlow()

    @JvmField
    var d = false

    abstract fun a(destination: NavDestination, arguments: Bundle?): NavBackStackEntry

    open fun c(backStackEntry: NavBackStackEntry) {
        a.withLock {
            // Builds a new list, so the flow sees an unequal value and emits it: [A, B] plus C
            // becomes [A, B, C].
            b.value = b.value + backStackEntry
        }
    }

    /**
     * Example: [A, B, C] popped to B leaves [A]. If popUpTo is not in the list, takeWhile keeps
     * every entry and nothing changes.
     */
    open fun b(popUpTo: NavBackStackEntry, saveState: Boolean) {
        a.withLock {
            // Drops popUpTo and every entry after it.
            b.value = b.value.takeWhile { it != popUpTo }
        }
    }
}
