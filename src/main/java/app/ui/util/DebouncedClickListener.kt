/*
 * Wraps an ActionClickDispatcher so that a click arriving less than 800 ms after the previous one
 * is dropped.
 */
package app.ui.util

import android.os.SystemClock
import android.view.View
import app.calendar.ui.ActionClickDispatcher

class DebouncedClickListener(private val delegate: ActionClickDispatcher) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val intervalMillis: Long = 800 // 间隔800ms

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime >= intervalMillis) {
            // 超过指定时间才执行点击
            delegate.onClick(v)
        }
        // The time is recorded even for dropped clicks, so taps every 500 ms are all ignored after
        // the first one that passes.
        lastClickTime = currentTime
    }
}
