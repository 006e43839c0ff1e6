/*
 * Orders reminders by minutes ascending, null before any value; identical values, including two
 * nulls, compare equal.
 */
package com.transsion.calendar.model.callbacks

import app.eventmodel.Reminder

class SortKeyComparator<T> : Comparator<Reminder> {
    override fun compare(a: Reminder, b: Reminder): Int {
        val first = a.minutes
        val second = b.minutes
        return when {
            first === second -> 0
            first == null -> -1
            second == null -> 1
            else -> first.compareTo(second)
        }
    }
}
