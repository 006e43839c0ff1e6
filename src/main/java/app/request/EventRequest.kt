package app.request

import app.functions.Function1
import java.util.concurrent.ConcurrentLinkedQueue

/** A request for a list of events, answered when the loading finishes. */
open class EventRequest

/** A request answered through its callback with the loaded list (AlertTask2 kind 1). */
class CallbackEventRequest(
    @JvmField val callback: Function1<List<*>, Unit>,
) : EventRequest()

/** The requests waiting for their answer. */
object EventRequestQueue {
    @JvmField
    val pending = ConcurrentLinkedQueue<EventRequest>()
}
