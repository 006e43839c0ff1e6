/*
 * Week-view variant of the calendar accessibility helper, bound to a BaseWeekView and holding a
 * padding value.
 */
package calendar.accessibility

import androidx.activity.p_2
import com.transsion.calendar.widgets.calendarview.BaseWeekView

class WeekAccessibilityHelper(val weekView: BaseWeekView): CalendarAccessibilityHelper(weekView) {
    val paddingPx = p_2.F(20)
}
