/*
 * Reads Reminders rows by position: ID at index 0, EVENT_ID at 1, MINUTES at 2 and METHOD at 3.
 * Each reader uses the ordinal as the index, so the projection must keep this order.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract

enum class ReminderColumn(val column: String) {
    ID(CalendarContract.Reminders._ID),
    EVENT_ID(CalendarContract.Reminders.EVENT_ID),
    MINUTES(CalendarContract.Reminders.MINUTES),
    METHOD(CalendarContract.Reminders.METHOD)
    ;

    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object
}
