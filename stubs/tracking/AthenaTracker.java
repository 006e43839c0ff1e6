// Stand-in for the vendor Athena analytics SDK's tracker: events are kept in memory and sent nowhere.
package tracking;

import android.content.Context;
import android.os.Handler;

import com.transsion.athena.data.TrackData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l6.AppInfo;

public final class AthenaTracker {
    public static int runMode;
    /** Off once the user refuses analytics; events are then dropped. */
    public static volatile boolean enabled = true;
    public static Core core;
    private static final Map<Long, AthenaTracker> trackers = new HashMap<>();

    public final long appId;
    public final List<Object[]> events = new ArrayList<>();

    private AthenaTracker(long appId) {
        this.appId = appId;
    }

    public static void init(Context context, String channel, int appId, boolean enabled) {
        AppInfo.appId = appId;
        if (core == null) {
            core = new Core();
        }
    }

    public static synchronized AthenaTracker getInstance(long appId) {
        AthenaTracker tracker = trackers.get(appId);
        if (tracker == null) {
            tracker = new AthenaTracker(appId);
            trackers.put(appId, tracker);
        }
        return tracker;
    }

    public static void setEnabled(boolean enabled) {
        AthenaTracker.enabled = enabled;
    }

    public void track(long appId, TrackData data, String eventName) {
        if (!enabled) {
            return;
        }
        synchronized (events) {
            events.add(new Object[]{appId, eventName, data});
        }
    }

    /** The tracker's worker; there is none, as nothing is uploaded. */
    public static final class Core {
        public Handler handler() {
            return null;
        }
    }
}
