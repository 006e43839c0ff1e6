package eventdata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import app.eventmodel.Event;

import com.android.calendar.event.EventHelper;

/**
 * Deletes an event through the calendar provider. For a repeating event the type says what goes:
 * 0 only the instance from begin to end, 1 that instance and all following, 2 the whole series
 * (also the type of single events).
 */
public final class EventDeleter {
    public static final int DELETE_SELECTED = 0;
    public static final int DELETE_ALL_FOLLOWING = 1;
    public static final int DELETE_ALL = 2;
    private static final String TAG = "EventDeleter";

    private EventDeleter() {
    }

    /** Returns the number of rows written. */
    public static int delete(Context context, Event event, long begin, long end, int type) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.getEventId());
        try {
            if (TextUtils.isEmpty(event.getRrule()) || type == DELETE_ALL) {
                return resolver.delete(uri, null, null);
            }
            if (type == DELETE_SELECTED) {
                // A cancelled exception hides this one instance of the series.
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.TITLE, event.getTitle());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, event.getTimezone());
                values.put(CalendarContract.Events.ALL_DAY, event.getAllDay());
                values.put(CalendarContract.Events.ORIGINAL_ALL_DAY, event.getAllDay());
                values.put(CalendarContract.Events.CALENDAR_ID, event.getCalendarId());
                values.put(CalendarContract.Events.DTSTART, begin);
                values.put(CalendarContract.Events.DTEND, end);
                values.put(CalendarContract.Events.ORIGINAL_ID, event.getEventId());
                if (!TextUtils.isEmpty(event.getSyncId())) {
                    values.put(CalendarContract.Events.ORIGINAL_SYNC_ID, event.getSyncId());
                }
                values.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, begin);
                values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED);
                return resolver.insert(CalendarContract.Events.CONTENT_URI, values) != null ? 1 : 0;
            }
            // This and following: from the first instance on it is the whole series; later, the
            // series is made to end before this instance.
            if (begin <= event.getDtstart()) {
                return resolver.delete(uri, null, null);
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.RRULE, EventHelper.truncateRule(event.getRrule(), begin, event.getAllDay() != 0));
            return resolver.update(uri, values, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "delete of event " + event.getEventId() + " failed", e);
            return 0;
        }
    }
}
