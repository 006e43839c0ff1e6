/*
 * Month-view variant of the calendar accessibility helper, bound to a BaseMonthView and holding a
 * padding value.
 */
package calendar.accessibility

import androidx.activity.p_2
import com.transsion.calendar.widgets.calendarview.BaseMonthView

class MonthAccessibilityHelper(val monthView: BaseMonthView): CalendarAccessibilityHelper(monthView) {
    val paddingPx = p_2.F(20)
}
