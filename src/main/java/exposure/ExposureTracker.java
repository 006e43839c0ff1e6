package exposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Process-wide exposure tracker behind StatLayout: each touch marks the visible views for a
 * re-check, and message 2 repeats the check once a gesture has settled.
 */
public final class ExposureTracker {

    public static final int MSG_REFRESH = 2;

    public static final class Holder {
        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                refresh();
            }
        }
    };

    /** Uptime of the last check and how many checks ran, for the exposure statistics. */
    public long lastRefreshTime;
    public int refreshCount;

    public void refresh() {
        handler.removeMessages(MSG_REFRESH);
        lastRefreshTime = SystemClock.uptimeMillis();
        refreshCount++;
    }
}
