/*
 * Lists the Instances columns in a fixed order and reads typed values from a cursor by position.
 * Each reader uses the constant's ordinal as the column index, so a projection used with them must
 * run from ID at index 0 to HAS_EXTENDED_PROPERTIES at index 24.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract

enum class InstanceColumn(val column: String) {
    ID(CalendarContract.Instances._ID),
    EVENT_ID(CalendarContract.Instances.EVENT_ID),
    CALENDAR_ID(CalendarContract.Instances.CALENDAR_ID),
    OWNER_ACCOUNT(CalendarContract.Instances.OWNER_ACCOUNT),
    CALENDAR_ACCESS_LEVEL(CalendarContract.Instances.CALENDAR_ACCESS_LEVEL),
    TITLE(CalendarContract.Instances.TITLE),
    DESCRIPTION(CalendarContract.Instances.DESCRIPTION),
    EVENT_LOCATION(CalendarContract.Instances.EVENT_LOCATION),
    EVENT_TIMEZONE(CalendarContract.Instances.EVENT_TIMEZONE),
    EVENT_COLOR(CalendarContract.Instances.EVENT_COLOR),
    CALENDAR_COLOR(CalendarContract.Instances.CALENDAR_COLOR),
    STATUS(CalendarContract.Instances.STATUS),
    DTSTART(CalendarContract.Instances.DTSTART),
    DTEND(CalendarContract.Instances.DTEND),
    RRULE(CalendarContract.Instances.RRULE),
    DURATION(CalendarContract.Instances.DURATION),
    ALL_DAY(CalendarContract.Instances.ALL_DAY),
    HAS_ALARM(CalendarContract.Instances.HAS_ALARM),
    /**
     * BEGIN and END, at indexes 18 and 19, hold the times of this occurrence. DTSTART and DTEND,
     * at indexes 12 and 13, come from the event row.
     */
    BEGIN(CalendarContract.Instances.BEGIN),
    END(CalendarContract.Instances.END),
    START_DAY(CalendarContract.Instances.START_DAY),
    END_DAY(CalendarContract.Instances.END_DAY),
    START_MINUTE(CalendarContract.Instances.START_MINUTE),
    END_MINUTE(CalendarContract.Instances.END_MINUTE),
    HAS_EXTENDED_PROPERTIES(CalendarContract.Instances.HAS_EXTENDED_PROPERTIES),
    ;

    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    /**
     * Ids and millisecond times such as BEGIN and END are read through this method rather than
     * readInt.
     */
    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object
}
