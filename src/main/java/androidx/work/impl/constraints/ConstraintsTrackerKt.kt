@file:JvmName("WorkConstraintsTrackerKt")

package androidx.work.impl.constraints

import androidx.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.work.impl.model.WorkSpec

@JvmField
val a: String = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Starts listening to [WorkConstraintsTracker] for [WorkSpec]
 *
 * All listening on trackers and messaging happens on [dispatcher]
 * @param workSpec [WorkSpec] to track
 * @param listener [d_2] to respond to change in constraints
 * @param dispatcher [CoroutineDispatcher] to listen to the trackers on
 */
fun WorkConstraintsTracker.listen(
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: d_2
): Job {
    // Cancelling this Job stops listening, because the launched coroutine is its child through the
    // scope.
    val job = Job()
    val scope = CoroutineScope(dispatcher + job)
    scope.launch {
        // Each emitted state reaches the listener on the dispatcher, paired with the same
        // workSpec.
        track(workSpec).collect { listener.b(workSpec, it) }
    }
    return job
}
