/*
 * Maps each CalendarAlerts column name to a fixed position and reads typed values from a cursor at
 * that position. Each reader passes the constant's ordinal as the column index, so the cursor's
 * projection must list the columns in exactly this declaration order.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract.CalendarAlerts

/**
 * Declaration order is the index contract: ID is read from index 0 and STATE from index 15, so
 * adding or moving a constant shifts the expected projection.
 */
enum class AlertColumn(val column: String) {
    ID(CalendarAlerts._ID),
    EVENT_ID(CalendarAlerts.EVENT_ID),
    TITLE(CalendarAlerts.TITLE),
    EVENT_LOCATION(CalendarAlerts.EVENT_LOCATION),
    SELF_ATTENDEE_STATUS(CalendarAlerts.SELF_ATTENDEE_STATUS),
    DESCRIPTION(CalendarAlerts.DESCRIPTION),
    HAS_EXTENDED_PROPERTIES(CalendarAlerts.HAS_EXTENDED_PROPERTIES),
    ORGANIZER(CalendarAlerts.ORGANIZER),
    ALL_DAY(CalendarAlerts.ALL_DAY),
    BEGIN(CalendarAlerts.BEGIN),
    END(CalendarAlerts.END),
    MINUTES(CalendarAlerts.MINUTES),
    ALARM_TIME(CalendarAlerts.ALARM_TIME),
    NOTIFY_TIME(CalendarAlerts.NOTIFY_TIME),
    STATUS(CalendarAlerts.STATUS),
    STATE(CalendarAlerts.STATE)
    ;


    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object
}
