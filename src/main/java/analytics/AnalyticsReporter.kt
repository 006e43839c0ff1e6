package analytics

import app.tracking.QueuedTrack
import app.tracking.TrackStore
import com.transsion.athena.data.TrackData
import java.util.LinkedList

/**
 * The tracker's start-up state as the start-up task (h_2 kind 6) sees it: a view over
 * [TrackStore], where Tracker queues the events sent before the analytics SDK is ready.
 */
class AnalyticsReporter(private val store: TrackStore) {

    /** An event queued before initialization. */
    class PendingEvent(val appId: Long, val eventName: String, val trackData: TrackData)

    var initialized: Boolean
        get() = store.initialized
        set(value) {
            store.initialized = value
        }

    var osVersion: String?
        get() = store.osVersion
        set(value) {
            store.osVersion = value
        }

    /** The queued events in order; null clears the queue. */
    var pendingEvents: List<PendingEvent>?
        get() = store.pendingEvents?.map { it as QueuedTrack }?.map { PendingEvent(it.id, it.name, it.data) }
        set(value) {
            store.pendingEvents = value?.mapTo(LinkedList<Any?>()) { QueuedTrack(it.appId, it.trackData, it.eventName) }
        }

    companion object {
        /** The lock Tracker queues under. */
        @JvmField
        val LOCK: Any = TrackStore.lock
    }
}
