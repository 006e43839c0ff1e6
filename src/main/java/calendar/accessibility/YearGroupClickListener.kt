/*
 * Handles a tap on a month in the year grid. Months outside the delegate's start-to-end range are
 * ignored. Otherwise, if a year-view listener is set, its target fragment is switched to layout
 * mode 0 and tab 1. The month-selected listener then gets the month's year and month.
 */
package calendar.accessibility

import android.view.View
import app.calendar.dispatch.CallbackAdapter
import com.android.calendar.main.CalendarFragment
import com.transsion.calendar.widgets.calendarview.YearGroupView
import com.transsion.calendar.widgets.calendarview.bean.Month

class YearGroupClickListener(val yearGroupView: YearGroupView, val month: Month) : View.OnClickListener {
    override fun onClick(view: View) {
        yearGroupView.delegate?.let { dee ->
            val year = month.year
            val mm = month.month

            dee.apply {
                // 超出可选范围的月份不响应
                if (year < startYear ||
                    (year == startYear && mm < startMonth) ||
                    year > endYear ||
                    (year == endYear && mm > endMonth)
                ) {
                    // This return leaves onClick itself, so no later step runs.
                    return
                }
            }

            yearGroupView.yearViewClickListener?.let { listener ->
                val fragment = (listener as CallbackAdapter).target as CalendarFragment
                fragment.calendarLayout.setMode(0)
                fragment.selectTab(1, true)
            }
            yearGroupView.onMonthSelectedListener?.onMonthSelected(month.year, month.month)
        }
    }
}
