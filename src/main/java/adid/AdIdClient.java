package adid;

import android.content.Context;

import advertising.AdvertisingIdClient;
import app.util2.LogUtils;

/**
 * One advertising-id lookup: start() reads the id from Play services (blocking, off the main
 * thread), getInfo() returns it, finish() drops it.
 */
public final class AdIdClient {
    public final Context context;
    public Info info;

    public static final class Info {
        public final String id;
        public final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }
    }

    public AdIdClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void start() throws Exception {
        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
        this.info = new Info(adInfo.id, adInfo.limitAdTrackingEnabled);
    }

    public final Info getInfo() {
        if (this.info == null) {
            throw new IllegalStateException("start() has not succeeded");
        }
        return this.info;
    }

    public final void finish() {
        this.info = null;
    }

    /** Logs a lookup: its result and duration in ms, or the failure (duration -1). */
    public static void logResult(Info info, long durationMillis, Throwable throwable) {
        if (throwable != null) {
            LogUtils.errorWithThrowable("AdIdClient lookup failed", throwable);
        } else {
            LogUtils.debugWithTag("AdIdClient", "limitAdTracking=" + (info != null && info.limitAdTrackingEnabled)
                    + " in " + durationMillis + " ms");
        }
    }
}
