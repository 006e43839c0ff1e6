package com.transsion.calendar.widgets.calendarview

/**
 * Whether the content under the calendar is scrolled to its top, so a downward drag may open the
 * month grid. Kotlin views override the property; CalendarLayout.OnCalendarScrollListener gives
 * Java a default.
 */
interface ContentScrollState {
    val isAtTop: Boolean
}
