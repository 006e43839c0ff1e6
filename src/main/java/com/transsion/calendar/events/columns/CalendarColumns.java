package com.transsion.calendar.events.columns;

import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Columns of CalendarContract.Calendars read into a CalendarInfo. Each reader finds its column by name, so any projection that
 * includes the column works; a column missing from the cursor reads as null or 0.
 */
public enum CalendarColumns {
    ID(CalendarContract.Calendars._ID),
    ACCOUNT_NAME(CalendarContract.Calendars.ACCOUNT_NAME),
    ACCOUNT_TYPE(CalendarContract.Calendars.ACCOUNT_TYPE),
    NAME(CalendarContract.Calendars.NAME),
    DISPLAY_NAME(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
    OWNER_ACCOUNT(CalendarContract.Calendars.OWNER_ACCOUNT),
    CALENDAR_COLOR(CalendarContract.Calendars.CALENDAR_COLOR),
    ACCESS_LEVEL(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL),
    MAX_REMINDERS(CalendarContract.Calendars.MAX_REMINDERS),
    ALLOWED_REMINDERS(CalendarContract.Calendars.ALLOWED_REMINDERS),
    ALLOWED_ATTENDEE_TYPES(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES),
    ALLOWED_AVAILABILITY(CalendarContract.Calendars.ALLOWED_AVAILABILITY),
    CAN_ORGANIZER_RESPOND(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND),
    CALENDAR_LOCATION(CalendarContract.Calendars.CALENDAR_LOCATION),
    CALENDAR_TIME_ZONE(CalendarContract.Calendars.CALENDAR_TIME_ZONE),
    VISIBLE(CalendarContract.Calendars.VISIBLE);

    public final String column;

    CalendarColumns(String column) {
        this.column = column;
    }

    public int index(Cursor cursor) {
        return cursor.getColumnIndex(column);
    }

    public String getString(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? null : cursor.getString(index);
    }

    public int getInt(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public long getLong(Cursor cursor) {
        int index = index(cursor);
        return index < 0 ? 0L : cursor.getLong(index);
    }

    /** The column names in declaration order, for use as a query projection. */
    public static String[] projection() {
        CalendarColumns[] values = values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].column;
        }
        return names;
    }
}
