/*
 * Lists the Events columns in a fixed order and reads typed values from a cursor by position. Each
 * reader passes the constant's ordinal as the column index, so any projection used with these
 * readers must list the column values in this declaration order, from ID at index 0 to
 * ORIGINAL_SYNC_ID at index 33. The enum has no helper that builds that projection.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract

enum class EventColumn(val column: String) {
    ID(CalendarContract.Events._ID),
    CALENDAR_ID(CalendarContract.Events.CALENDAR_ID),
    ACCOUNT_NAME(CalendarContract.Events.ACCOUNT_NAME),
    ACCOUNT_TYPE(CalendarContract.Events.ACCOUNT_TYPE),
    OWNER_ACCOUNT(CalendarContract.Events.OWNER_ACCOUNT),
    CALENDAR_ACCESS_LEVEL(CalendarContract.Events.CALENDAR_ACCESS_LEVEL),
    CALENDAR_COLOR(CalendarContract.Events.CALENDAR_COLOR),
    TITLE(CalendarContract.Events.TITLE),
    DESCRIPTION(CalendarContract.Events.DESCRIPTION),
    EVENT_LOCATION(CalendarContract.Events.EVENT_LOCATION),
    EVENT_TIMEZONE(CalendarContract.Events.EVENT_TIMEZONE),
    EVENT_COLOR(CalendarContract.Events.EVENT_COLOR),
    EVENT_COLOR_KEY(CalendarContract.Events.EVENT_COLOR_KEY),
    STATUS(CalendarContract.Events.STATUS),
    /**
     * DTSTART is read from index 14. A constant inserted above it moves it to 15, so the
     * projection would have to change in step.
     */
    DTSTART(CalendarContract.Events.DTSTART),
    DTEND(CalendarContract.Events.DTEND),
    RRULE(CalendarContract.Events.RRULE),
    DURATION(CalendarContract.Events.DURATION),
    ALL_DAY(CalendarContract.Events.ALL_DAY),
    HAS_ALARM(CalendarContract.Events.HAS_ALARM),
    HAS_EXTENDED_PROPERTIES(CalendarContract.Events.HAS_EXTENDED_PROPERTIES),
    SELF_ATTENDEE_STATUS(CalendarContract.Events.SELF_ATTENDEE_STATUS),
    HAS_ATTENDEE_DATA(CalendarContract.Events.HAS_ATTENDEE_DATA),
    ACCESS_LEVEL(CalendarContract.Events.ACCESS_LEVEL),
    AVAILABILITY(CalendarContract.Events.AVAILABILITY),
    GUESTS_CAN_MODIFY(CalendarContract.Events.GUESTS_CAN_MODIFY),
    ORGANIZER(CalendarContract.Events.ORGANIZER),
    IS_ORGANIZER(CalendarContract.Events.IS_ORGANIZER),
    MAX_REMINDERS(CalendarContract.Events.MAX_REMINDERS),
    ALLOWED_REMINDERS(CalendarContract.Events.ALLOWED_REMINDERS),
    CUSTOM_APP_PACKAGE(CalendarContract.Events.CUSTOM_APP_PACKAGE),
    CUSTOM_APP_URI(CalendarContract.Events.CUSTOM_APP_URI),
    /**
     * The constant's name drops the leading underscore of the contract's _SYNC_ID column; the
     * column field carries the real name.
     */
    SYNC_ID(CalendarContract.Events._SYNC_ID),
    ORIGINAL_SYNC_ID(CalendarContract.Events.ORIGINAL_SYNC_ID),
    ;

    /**
     * A NULL cell reads as "", so an event without an RRULE or DURATION yields an empty string and
     * callers test for emptiness, not null.
     */
    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object
}
