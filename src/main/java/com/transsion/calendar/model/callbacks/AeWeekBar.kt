/*
 * Shows the header row of weekday names for the month grid, with weekend days in their own color.
 * The short names are cached once at construction, with Sunday first. bindWeekdays then relabels
 * the existing child TextViews, starting from initDay.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.icu.util.Calendar
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.TextView
import com.android.calendar.R
import com.transsion.calendar.widgets.calendarview.WeekBar
import java.util.Locale

class AeWeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeekBar(context, attrs, defStyleAttr) {
    val weekdays: Array<String>

    init {
        setBackgroundResource(R.drawable.bg_calendar_week_bg)
        weekdays = Array(7) { "" }

        for (i in 1..7) {
            weekdays[i - 1] = DateUtils.getDayOfWeekString(i, DateUtils.LENGTH_SHORTEST)
        }
    }

    override fun isHeaderVisible(): Boolean = true

    override fun bindWeekdays(initDay: Int) {
        val calendar = Calendar.getInstance(Locale.getDefault())

        for (i in 0 until childCount) {
            // Maps column i to a day number from 1 to 7, counting from initDay and wrapping after
            // 7. For example, initDay 2 and i 6 give (1 + 6) % 7 + 1 = 1. The calendar is then
            // moved within its week to that day so isWeekend can pick the column's color.
            val dayIndex = (initDay - 1 + i) % 7 + 1
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            if (dayOfWeek != dayIndex) {
                calendar.add(Calendar.DAY_OF_WEEK, dayIndex - dayOfWeek)
            }
            val dayView = getChildAt(i) as TextView
            if (calendar.isWeekend) {
                dayView.setTextColor(delegate.weekendTextColor)
            } else {
                dayView.setTextColor(delegate.weekTextColor)
            }
            dayView.text = weekdays[dayIndex - 1]
        }
    }
}
