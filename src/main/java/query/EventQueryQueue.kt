package query

import android.util.Log
import java.util.concurrent.LinkedBlockingQueue

/**
 * The cover screen's month queries run one after another on one background thread, in the order
 * they were put into [queue].
 */
object EventQueryQueue {
    @JvmField
    val queue: LinkedBlockingQueue<EventQueryTask> = LinkedBlockingQueue()

    private val worker: Thread = Thread({
        while (true) {
            val task = try {
                queue.take()
            } catch (e: InterruptedException) {
                continue
            }
            try {
                task.run()
            } catch (e: Exception) {
                Log.e("EventQueryQueue", "event query failed", e)
            }
        }
    }, "EventQueryQueue").apply {
        isDaemon = true
        start()
    }
}
