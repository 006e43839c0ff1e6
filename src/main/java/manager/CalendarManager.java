/*
 * Looks up one event by id, then its calendar's account, in two provider queries run one after the
 * other on the caller's thread. The first fills an EventInfo from fixed column indexes. When it
 * found a row, the second reads the calendar row by calendarId into an AccountKey attached to that
 * EventInfo. Failures are logged and give null instead of an exception.
 */
package manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.calendar2.CalendarProjections;
import app.util2.AppHolder;
import app.util2.LogUtils;
import db.CursorUtils;
import model.EventInfo;
import calendar.account.AccountKey;

/**
 * Reads events and their calendars' accounts through the calendar provider.
 */
public final class CalendarManager {
    public static final String[] EXTENDED_PROPERTIES_PROJECTION = CalendarProjections.EXTENDED_PROPERTIES_PROJECTION;

    /**
     * Reads in getEventInfo use fixed indexes 0 to 6 in this order, so moving or inserting a
     * column here shifts every read.
     */
    private static final String[] EVENT_PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.EVENT_TIMEZONE,
    };

    private static final String[] CALENDAR_PROJECTION = {
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
    };

    private CalendarManager() {
    }

    /**
     * The event with this id, or null when it does not exist (or was deleted).
     */
    public static EventInfo getEventInfo(long eventId) {
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        EventInfo info = null;
        Cursor cursor = null;
        try {
            // The DELETED=0 selection on top of the id URI makes a row that is only marked deleted
            // count as missing.
            cursor = resolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                    EVENT_PROJECTION, CalendarContract.Events.DELETED + "=0", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                info = new EventInfo();
                info.id = cursor.getLong(0);
                info.calendarId = cursor.getLong(1);
                info.title = cursor.getString(2);
                info.dtStart = cursor.getLong(3);
                info.dtEnd = cursor.getLong(4);
                // Any non-zero value counts as all-day.
                info.allDay = cursor.getInt(5) != 0;
                info.eventTimezone = cursor.getString(6);
            }
        } catch (Exception e) {
            // If a read throws after the EventInfo was created, info keeps the fields filled so
            // far and its account is still looked up.
            LogUtils.errorWithThrowable("CalendarManager", e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // The account query runs only after the event cursor is closed, and only for a found
        // event.
        if (info != null) {
            info.account = getAccount(resolver, info.calendarId);
        }
        return info;
    }

    private static AccountKey getAccount(ContentResolver resolver, long calendarId) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId),
                    CALENDAR_PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                AccountKey key = new AccountKey();
                key.accountName = cursor.getString(0);
                key.accountType = cursor.getString(1);
                key.ownerAccount = cursor.getString(2);
                key.displayName = cursor.getString(3);
                // The calendar id is narrowed to int, so a value above Integer.MAX_VALUE wraps:
                // 2147483648 becomes -2147483648.
                key.accountId = (int) calendarId;
                return key;
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("CalendarManager", e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // No row, a null cursor or an exception all end here, leaving info.account null.
        return null;
    }
}
