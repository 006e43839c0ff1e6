/*
 * Names the CalendarContract.Calendars columns that CursorColumn's getters read. Each constant
 * only stores its column name and returns it from column(), so a cursor is read by looking up the
 * name rather than by position.
 */
package com.transsion.calendar.events.columns;

import android.provider.CalendarContract;

/**
 * Columns of CalendarContract.Calendars read into a CalendarInfo. Read by name (CursorColumn).
 */
public enum CalendarColumns implements CursorColumn {
    /**
     * _ID is the calendar's row id, the value that an event's CALENDAR_ID points to.
     */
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

    /**
     * Holds the same value that column() returns; because it is public, callers can also use it
     * directly, for example in a projection.
     */
    public final String column;

    CalendarColumns(String column) {
        this.column = column;
    }

    @Override
    public String column() {
        return column;
    }
}
