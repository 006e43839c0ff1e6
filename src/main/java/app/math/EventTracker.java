package app.math;

import com.transsion.calendar.common.track.TrackEvent;

import app.tracking.Tracker;

/**
 * Reports analytics events that carry one int parameter, and starts the string builders the
 * callers append to.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Sends the event with value stored under key, e.g. CLICK_HOME_BUTTON with "button" = 2. */
    public static void track(TrackEvent event, int value, String key) {
        Tracker.TrackRecord record = Tracker.createRecord(event);
        record.putInt(value, key);
        record.send();
    }

    public static void trackValue(TrackEvent event, int value, String key) {
        track(event, value, key);
    }

    public static void trackWithParam(TrackEvent event, int value, String key) {
        track(event, value, key);
    }

    public static void report(TrackEvent event, int value, String key) {
        track(event, value, key);
    }

    /** A builder holding the path so far, to append further segments to. */
    public static StringBuilder pathOf(String path) {
        return new StringBuilder(path);
    }

    /** A builder starting with the given prefix, e.g. "event_id in(". */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
