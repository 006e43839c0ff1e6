package window.tracker

import android.app.Activity
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import androidx.core.util.Consumer as LayoutInfoConsumer

class WindowInfoTrackerAdapter(
    delegate: WindowInfoTracker
) : WindowInfoTracker {
    private val delegate: WindowInfoTracker = delegate
    private val callbackAdapter = WindowInfoTrackerCallbackAdapter(delegate)

    /**
     * Passed straight to the delegate; the callback adapter takes no part in this.
     */
    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> {
        return delegate.windowLayoutInfo(activity)
    }

    // Cancels the job collecting for this consumer and forgets it, under the adapter's lock
    fun removeConsumer(consumer: LayoutInfoConsumer<WindowLayoutInfo>) {
        // Takes the adapter's lock, cancels the consumer's job and drops it.
        callbackAdapter.removeWindowLayoutInfoListener(consumer)
    }
}
