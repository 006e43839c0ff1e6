/*
 * Lists the Calendars columns in a fixed order, builds the matching projection, and reads typed
 * values from a cursor by position. Each reader uses the constant's ordinal as the column index,
 * and columnNames() emits the names in that same order, so a query built with it stays aligned
 * with the readers.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract

enum class CalendarColumn(val column: String) {
    ID(CalendarContract.Calendars._ID),
    ACCOUNT_TYPE(CalendarContract.Calendars.ACCOUNT_TYPE),
    ACCOUNT_NAME(CalendarContract.Calendars.ACCOUNT_NAME),
    OWNER_ACCOUNT(CalendarContract.Calendars.OWNER_ACCOUNT),
    NAME(CalendarContract.Calendars.NAME),
    CALENDAR_DISPLAY_NAME(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
    CALENDAR_COLOR(CalendarContract.Calendars.CALENDAR_COLOR),
    CALENDAR_COLOR_KEY(CalendarContract.Calendars.CALENDAR_COLOR_KEY),
    CALENDAR_ACCESS_LEVEL(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL),
    CALENDAR_TIME_ZONE(CalendarContract.Calendars.CALENDAR_TIME_ZONE),
    VISIBLE(CalendarContract.Calendars.VISIBLE),
    DELETED(CalendarContract.Calendars.DELETED),
    CAN_ORGANIZER_RESPOND(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND),
    CAN_MODIFY_TIME_ZONE(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE),
    MAX_REMINDERS(CalendarContract.Calendars.MAX_REMINDERS),
    ALLOWED_REMINDERS(CalendarContract.Calendars.ALLOWED_REMINDERS),
    ALLOWED_AVAILABILITY(CalendarContract.Calendars.ALLOWED_AVAILABILITY),
    ALLOWED_ATTENDEE_TYPES(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES),
    ;

    /**
     * Returns "" when the cell is SQL NULL, so callers get a non-null display name or time zone.
     */
    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object {
        // values() returns the constants in declaration order, so position i of this array names
        // the column that the constant with ordinal i reads; for example, CALENDAR_COLOR is at
        // index 6 in both.
        fun columnNames(): Array<String> =
            values().map(CalendarColumn::column).toTypedArray()
    }
}
