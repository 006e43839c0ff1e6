/*
 * Wraps a GregorianCalendar built once from a stored time zone ID and the default locale, and
 * moves it with add, whose small integer field codes the private lambda at the end turns into
 * Calendar constants.
 */
package app.calendar

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class CalendarWrapper {

    // The timezone ID, initially the system default
    var timeZoneId: String? = null

    // The internal Calendar instance
    val calendar: GregorianCalendar

    init {
        timeZoneId = TimeZone.getDefault().id
        calendar = GregorianCalendar(getTimeZone2(), Locale.getDefault())
    }

    fun add(field: Int, amount: Int) {
        // For example add(4, 1) advances DAY_OF_MONTH by one; code 10 throws RuntimeException.
        calendar.add(getCalendarField(field), amount)
    }

    fun getTimeZone2(): TimeZone {
        // TimeZone.getTimeZone returns GMT for an unrecognized ID; later changes to timeZoneId do
        // not reach the already built calendar.
        return if (timeZoneId != null) TimeZone.getTimeZone(timeZoneId) else TimeZone.getDefault()
    }

    fun readFields() {
        // Each result is discarded; get only makes the calendar compute its fields.
        calendar.get(Calendar.YEAR)
        calendar.get(Calendar.MONTH)
        calendar.get(Calendar.DAY_OF_MONTH)
        calendar.get(Calendar.HOUR_OF_DAY)
        calendar.get(Calendar.MINUTE)
        calendar.get(Calendar.SECOND)
    }
}

/**
 * Maps the field codes accepted by [CalendarWrapper.add]
 * to their corresponding java.util.Calendar field constants.
 */
private val getCalendarField: (Int) -> Int = {
    when (it) {
        1 -> Calendar.SECOND
        2 -> Calendar.MINUTE
        3 -> Calendar.HOUR_OF_DAY
        4 -> Calendar.DAY_OF_MONTH
        5 -> Calendar.MONTH
        6 -> Calendar.YEAR
        7 -> Calendar.DAY_OF_WEEK
        8 -> Calendar.DAY_OF_YEAR
        9 -> Calendar.WEEK_OF_YEAR
        else -> throw RuntimeException("bad field=$it")
    }
}
