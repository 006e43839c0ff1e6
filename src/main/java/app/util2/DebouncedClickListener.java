/*
 * Passes a click to the wrapped listener only when at least interval milliseconds of elapsed
 * realtime have passed since the previous click, including clicks that were dropped.
 */
package app.util2;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {

    public final int interval;
    public final View.OnClickListener listener;
    public long lastClickTime;

    public DebouncedClickListener(int interval, View.OnClickListener listener) {
        this.interval = interval;
        this.listener = listener;
        // Starting at 0 lets the first click through unless it comes within interval ms of boot.
        this.lastClickTime = 0L;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (currentTimeMillis - this.lastClickTime >= this.interval) {
            this.listener.onClick(v);
        }
        this.lastClickTime = currentTimeMillis;
    }
}
