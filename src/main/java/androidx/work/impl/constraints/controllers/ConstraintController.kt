package androidx.work.impl.constraints.controllers

import androidx.work.impl.constraints.ConstraintListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

/**
 * A representation of a constraint for a [WorkSpec]. This class contains a tracker
 * for execution information and can determine if the [WorkSpec] should be constrained or not.
 *
 * @param T the type of the tracked value
 * @param tracker underlying tracker of the constraint's value
 */
abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) {

    /**
     * @return `true` If the [workSpec]'s constraint should be tracked.
     */
    abstract fun b(workSpec: WorkSpec): Boolean

    /**
     * Returns `true` or `false` whether a constraint is broken.
     * @return `true` if the constraint is violated.
     */
    abstract fun c(value: T): Boolean

    /**
     * The id of the constraint associated with this controller.
     */
    abstract fun a(): Int

    /**
     * Tracks a constraint.
     *
     * @return [Flow] of the tracked values.
     */
    fun track(): Flow<T> = callbackFlow {
        // trySend never suspends, so a tracker callback never blocks; if the buffer is full or the
        // flow is closed, the value is dropped.
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(newValue: T) { trySend(newValue) }
        }
        tracker.addListener(listener)
        // Keeps the flow open until the collector cancels, then unregisters the listener so the
        // tracker stops calling it.
        awaitClose { tracker.removeListener(listener) }
    }
}
