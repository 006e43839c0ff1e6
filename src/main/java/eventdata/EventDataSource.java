/*
 * queryWritableCalendars hands back an open cursor that the caller must close. loadEvent reads the
 * event row first, and returns null when that row is missing. It then adds the reminders, the
 * flags property and the event's calendar row to the model, in that order. durationMillis supplies
 * the end time when an event stores a DURATION instead of a DTEND. All-day events are turned from
 * stored UTC days into local days before the model is returned.
 */
package eventdata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.android.calendar.CalendarEventModel;
import com.android.calendar.event.EventHelper;
import com.transsion.calendar.events.bean.ReminderEntry;

/**
 * Reads what the event editor needs from the calendar provider: the writable calendars, and an
 * event with its reminders and the app's flags property.
 */
public final class EventDataSource {
    /**
     * Calendars projection of the editor. Its order is relied on: 1 display name, 2 owner account,
     * 11 account name, 12 account type, 13 calendar name.
     */
    public static final String[] CALENDARS_PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CAN_ORGANIZER_RESPOND,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.MAX_REMINDERS,
            CalendarContract.Calendars.ALLOWED_REMINDERS,
            CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
            CalendarContract.Calendars.ALLOWED_AVAILABILITY,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.NAME,
    };

    /**
     * loadEvent reads these columns by position (0 id through 21 event colour), so reordering or
     * inserting an entry breaks every getter after it.
     */
    private static final String[] EVENT_PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.HAS_ALARM,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.RRULE,
            CalendarContract.Events._SYNC_ID,
            CalendarContract.Events.AVAILABILITY,
            CalendarContract.Events.ACCESS_LEVEL,
            CalendarContract.Events.OWNER_ACCOUNT,
            CalendarContract.Events.ORGANIZER,
            CalendarContract.Events.ORIGINAL_SYNC_ID,
            CalendarContract.Events.ORIGINAL_ID,
            CalendarContract.Events.STATUS,
            CalendarContract.Events.CALENDAR_COLOR,
            CalendarContract.Events.EVENT_COLOR,
    };

    /** Id and flags of the edited event; id -1 for a new one. */
    public static final class EventInfo {
        /**
         * Holds -1 for an event that has not been saved yet.
         */
        public final long id;
        public final long flags;

        public EventInfo(long id, long flags) {
            this.id = id;
            this.flags = flags;
        }
    }

    private EventDataSource() {
    }

    /** Visible calendars the user may write to, in provider order. */
    public static Cursor queryWritableCalendars(ContentResolver resolver) {
        // Keeps calendars whose access level is at least CAL_ACCESS_CONTRIBUTOR and whose VISIBLE
        // is 1; a null sort order leaves the provider's order.
        return resolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDARS_PROJECTION,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=? AND " + CalendarContract.Calendars.VISIBLE + "=?",
                new String[]{Integer.toString(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR), "1"}, null);
    }

    /** The stored event, or null when it no longer exists. */
    public static CalendarEventModel loadEvent(ContentResolver resolver, long eventId) {
        CalendarEventModel model = null;
        // The cursor is closed on every path; a null cursor, as from an unavailable provider, also
        // makes the method return null.
        try (Cursor c = resolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                EVENT_PROJECTION, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            model = new CalendarEventModel();
            model.mId = c.getLong(0);
            model.mTitle = c.getString(1);
            model.mDescription = c.getString(2);
            model.mLocation = c.getString(3);
            model.mAllDay = c.getInt(4) != 0;
            model.mHasAlarm = c.getInt(5) != 0;
            model.mCalendarId = c.getLong(6);
            model.mStart = c.getLong(7);
            // Taken from the row as read, before any all-day conversion below.
            model.mOriginalStart = model.mStart;
            String tz = c.getString(10);
            // A null or empty zone keeps the timezone the model already had.
            if (!TextUtils.isEmpty(tz)) {
                model.mTimezone = tz;
            }
            model.mRrule = c.getString(11);
            model.mSyncId = c.getString(12);
            model.mAvailability = c.getInt(13);
            model.mAccessLevel = c.getInt(14);
            model.mOwnerAccount = c.getString(15);
            model.mOrganizer = c.getString(16);
            // Counts as organizer when the owner account is unknown, when the organizer is empty,
            // or when the two match ignoring case.
            model.mIsOrganizer = model.mOwnerAccount == null || model.mOwnerAccount.equalsIgnoreCase(model.mOrganizer)
                    || TextUtils.isEmpty(model.mOrganizer);
            model.mOriginalSyncId = c.getString(17);
            // A NULL ORIGINAL_ID becomes -1, meaning no original event.
            model.mOriginalId = c.isNull(18) ? -1 : c.getLong(18);
            model.mEventStatus = c.getInt(19);
            model.setCalendarColor(c.getInt(20));
            // A NULL event colour falls back to the calendar colour.
            model.setEventColor(c.isNull(21) ? c.getInt(20) : c.getInt(21));
            // A NULL DTEND means the row uses DURATION instead; for example, start 1000000 with
            // PT1H gives end 1000000 + 3600000 = 4600000.
            if (!c.isNull(8)) {
                model.mEnd = c.getLong(8);
            } else {
                model.mDuration = c.getString(9);
                model.mEnd = model.mStart + durationMillis(model.mDuration, model.mAllDay);
            }
            if (model.mAllDay) {
                // Stored as UTC midnights with an exclusive end; shown as local days, last day
                // inclusive.
                String zone = java.util.TimeZone.getDefault().getID();
                // Steps back one day from the exclusive end, but never before the start. For
                // example, start 0 and end 86400000 give lastDay 0, so a one-day event starts and
                // ends on the same day.
                long lastDay = Math.max(model.mStart, model.mEnd - 86400000L);
                model.mStart = EventHelper.fromUtcMidnight(model.mStart, zone);
                model.mEnd = EventHelper.fromUtcMidnight(lastDay, zone);
                model.mTimezone = zone;
            }
            // Set after the all-day conversion, so it holds the shown end.
            model.mOriginalEnd = model.mEnd;
            model.mOriginalAllDay = model.mAllDay;
            model.mModelUpdatedWithEventCursor = true;
        }
        // Reminders come sorted by minutes. model is non-null here because a missing event has
        // already returned null.
        try (Cursor c = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.METHOD},
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)},
                CalendarContract.Reminders.MINUTES)) {
            while (c != null && c.moveToNext()) {
                ReminderEntry entry = ReminderEntry.valueOf(c.getInt(0), c.getInt(1));
                // A reminder equal to one already in the list is skipped, so duplicate rows appear
                // once.
                if (!model.mReminders.contains(entry)) {
                    model.mReminders.add(entry);
                }
            }
        }
        try (Cursor c = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI,
                new String[]{CalendarContract.ExtendedProperties.VALUE},
                CalendarContract.ExtendedProperties.EVENT_ID + "=? AND " + CalendarContract.ExtendedProperties.NAME + "=?",
                new String[]{Long.toString(eventId), EventHelper.EXTENDED_PROPERTY_NAME}, null)) {
            // When no such property row exists, mExtendedPropertiesValue keeps its existing value.
            if (c != null && c.moveToFirst()) {
                try {
                    // A null or non-numeric value throws NumberFormatException and is stored as 0.
                    model.mExtendedPropertiesValue = Long.parseLong(c.getString(0));
                } catch (NumberFormatException ignored) {
                    model.mExtendedPropertiesValue = 0;
                }
            }
        }
        try (Cursor c = resolver.query(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, model.mCalendarId),
                CALENDARS_PROJECTION, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // The event colour is saved around setCalendar and written back, so the colour
                // read from the event row always survives.
                int color = model.getEventColor();
                model.setCalendar(c);
                model.setEventColor(color);
            }
        }
        return model;
    }

    /** Length of an RFC 2445 duration such as P1D, PT1H30M or P3600S; 0 when unreadable. */
    public static long durationMillis(String duration, boolean allDay) {
        // An empty or null duration means one day (86400000 ms) for an all-day event and 0
        // otherwise.
        if (TextUtils.isEmpty(duration)) {
            return allDay ? 86400000L : 0;
        }
        long total = 0;
        long number = 0;
        int sign = 1;
        // Digits build up a number, and each following letter adds that number times its unit and
        // then clears it. P and T only clear the number. For example, P1DT2H gives 86400000 +
        // 7200000 = 93600000.
        for (char ch : duration.toCharArray()) {
            if (ch == '-') {
                sign = -1;
            } else if (Character.isDigit(ch)) {
                number = number * 10 + (ch - '0');
            } else {
                switch (ch) {
                    case 'W': total += number * 7 * 86400000L; break;
                    case 'D': total += number * 86400000L; break;
                    case 'H': total += number * 3600000L; break;
                    case 'M': total += number * 60000L; break;
                    case 'S': total += number * 1000L; break;
                    // Any other letter discards the digits before it, and digits with no unit
                    // after them, as in P5, add nothing.
                    default: break;
                }
                number = 0;
            }
        }
        // The sign is applied once to the total, wherever the minus sign appeared.
        return sign * total;
    }
}
