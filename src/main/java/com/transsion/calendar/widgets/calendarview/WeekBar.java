package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import calendar.accessibility.CalendarViewController;

/**
 * The row of weekday names over the grid: 7 equal labels, starting on the first day of the week.
 * The hook updateWeekLabels(weekStart) (default: bindWeekdays) fills them.
 */
public class WeekBar extends LinearLayout {
    public CalendarViewController delegate;

    public WeekBar(Context context) {
        this(context, null);
    }

    public WeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setMaxLines(1);
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        setPaddingRelative(delegate.calendarPaddingStart, 0, delegate.calendarPaddingEnd, 0);
        onWeekStartChange(delegate.firstDayOfWeek);
    }

    /** Called when the first day of the week (a Calendar.DAY_OF_WEEK value) changes. */
    public void onWeekStartChange(int weekStart) {
        if (delegate != null) {
            setPaddingRelative(delegate.calendarPaddingStart, 0, delegate.calendarPaddingEnd, 0);
        }
        updateWeekLabels(weekStart);
    }

    public void updateWeekLabels(int weekStart) {
        bindWeekdays(weekStart);
    }

    /** Default labels: the shortest weekday names, weekend days in the weekend colour. */
    public void bindWeekdays(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            int dayOfWeek = (weekStart - 1 + i) % 7 + 1;
            TextView label = (TextView) getChildAt(i);
            label.setText(DateUtils.getDayOfWeekString(dayOfWeek, DateUtils.LENGTH_SHORTEST));
            label.setContentDescription(DateUtils.getDayOfWeekString(dayOfWeek, DateUtils.LENGTH_LONG));
            if (delegate != null) {
                boolean weekend = dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY;
                label.setTextColor(weekend ? delegate.weekendTextColor : delegate.weekTextColor);
            }
        }
    }

    /** Whether the bar is shown over the month and week pages. */
    public boolean isHeaderVisible() {
        return true;
    }
}
