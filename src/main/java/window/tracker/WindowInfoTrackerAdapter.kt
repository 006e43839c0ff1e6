package window.tracker

import android.app.Activity
import androidx.window.java.core.CallbackToFlowAdapter
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerImpl
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import util.LayoutInfoConsumer

class WindowInfoTrackerAdapter(
    delegate: WindowInfoTrackerImpl
) : WindowInfoTracker {
    private val delegate: WindowInfoTracker = delegate
    private val callbackAdapter = CallbackToFlowAdapter()

    /**
     * Passed straight to the delegate; the callback adapter takes no part in this.
     */
    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> {
        return delegate.windowLayoutInfo(activity)
    }

    // Cancels the job collecting for this consumer and forgets it, under the adapter's lock
    fun removeConsumer(consumer: LayoutInfoConsumer<WindowLayoutInfo>) {
        val lock = callbackAdapter.a
        // The lock is taken before the consumer map is read. The unlock sits in finally, so it
        // runs even if cancel throws.
        lock.lock()
        val consumers = callbackAdapter.b
        try {
            (consumers[consumer] as Job?)?.cancel(null)
            consumers.remove(consumer)
        } finally {
            lock.unlock()
        }
    }
}
