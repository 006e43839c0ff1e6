package host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import java.time.ZoneId;

/** Rows the tests put into the calendar provider stand-in, calendars inserted as the account's sync adapter would. */
public final class CalendarRows {
    private CalendarRows() {}

    /** uri as called by the sync adapter of the account (account, type). */
    public static Uri asSyncAdapter(Uri uri, String account, String type) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account).appendQueryParameter(Calendars.ACCOUNT_TYPE, type).build();
    }

    /** A calendar of the account with the given columns; returns its id. */
    public static long insertCalendar(ContentResolver resolver, String account, String type, ContentValues columns) {
        return ContentUris.parseId(resolver.insert(asSyncAdapter(Calendars.CONTENT_URI, account, type), columns));
    }

    /** A visible calendar named name, owned by the account with owner access; returns its id. */
    public static long insertCalendar(ContentResolver resolver, String account, String type, String name) {
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        calendar.put(Calendars.OWNER_ACCOUNT, account);
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        return insertCalendar(resolver, account, type, calendar);
    }

    /** The phone's local calendar "Mine" of "me"; returns its id. */
    public static long insertCalendar(ContentResolver resolver) {
        return insertCalendar(resolver, "me", CalendarContract.ACCOUNT_TYPE_LOCAL, "Mine");
    }

    /** A local calendar of "me" with only its owner and owner access set (no name; visibility as the provider defaults); returns its id. */
    public static long insertOwnedCalendar(ContentResolver resolver) {
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.OWNER_ACCOUNT, "me");
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        return insertCalendar(resolver, "me", CalendarContract.ACCOUNT_TYPE_LOCAL, calendar);
    }

    /** An event's columns: its calendar, title, start and end, in the default time zone. */
    public static ContentValues event(long calendarId, String title, long start, long end) {
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        return event;
    }

    /** Inserts the event's columns as the app would; returns the event id. */
    public static long insertEvent(ContentResolver resolver, ContentValues event) {
        return ContentUris.parseId(resolver.insert(Events.CONTENT_URI, event));
    }

    public static long insertEvent(ContentResolver resolver, long calendarId, String title, long start, long end) {
        return insertEvent(resolver, event(calendarId, title, start, end));
    }

    /** An hour's event from start in a new local calendar "Mine"; returns the event id. */
    public static long insertEvent(ContentResolver resolver, String title, long start) {
        return insertEvent(resolver, insertCalendar(resolver), title, start, start + 3_600_000L);
    }
}
