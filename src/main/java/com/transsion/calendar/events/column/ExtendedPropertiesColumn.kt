/*
 * Reads ExtendedProperties rows by column position. Each reader uses the constant's ordinal as the
 * cursor index, so the projection must follow this declaration order.
 */
package com.transsion.calendar.events.column

import android.database.Cursor
import android.provider.CalendarContract

/**
 * 1. CalendarContract.ExtendedProperties._ID --> LONG [index = 0]
 * 2. eventId --> LONG [index = 1]
 * 3. name --> String [index = 2]
 * 4. value --> String [index = 3]
 */
enum class ExtendedPropertiesColumn(val column: String) {
    ID(CalendarContract.ExtendedProperties._ID),
    EVENT_ID(CalendarContract.ExtendedProperties.EVENT_ID),
    NAME(CalendarContract.ExtendedProperties.NAME),
    VALUE(CalendarContract.ExtendedProperties.VALUE),
    ;

    /**
     * A NULL NAME or VALUE reads as "".
     */
    fun readString(cursor: Cursor): String =
        cursor.getString(ordinal) ?: ""

    fun readInt(cursor: Cursor): Int =
        cursor.getInt(ordinal)

    fun readLong(cursor: Cursor): Long =
        cursor.getLong(ordinal)

    companion object
}
