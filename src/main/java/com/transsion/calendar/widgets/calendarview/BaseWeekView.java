/*
 * Draws one week as a single row of cells and maps touches back to that week's days. bind stores
 * the week's first day and calls refresh, which pulls that week's beans from the delegate. Nothing
 * is loaded until both a delegate and a week exist. beanAt and cellRect use the same column
 * arithmetic, which starts after the start padding and steps by itemWidth.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Rect;

import calendar.accessibility.CalendarAccessibilityHelper;
import calendar.accessibility.WeekAccessibilityHelper;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;

/** One week page: a single row of 7 days starting on the first day of the week. */
public abstract class BaseWeekView extends BaseView {
    /** The first day of the shown week, at noon. */
    public Calendar weekStart;

    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    protected CalendarAccessibilityHelper newAccessibilityHelper() {
        return new WeekAccessibilityHelper(this);
    }

    public void bind(Calendar weekStart) {
        this.weekStart = weekStart;
        refresh();
    }

    @Override
    public void refresh() {
        // Until both a delegate and a week are set, refresh keeps the old items and does not
        // redraw.
        if (delegate == null || weekStart == null) {
            return;
        }
        items = delegate.weekBeans(weekStart);
        invalidate();
    }

    @Override
    protected int rowCount() {
        return 1;
    }

    @Override
    public CalendarBean beanAt(float x, float y) {
        // A point left of the start padding or below the row hits no day. So does any point before
        // itemWidth is known, which also keeps the division below from running on zero.
        if (itemWidth <= 0 || x < getStartPadding() || y > itemHeight) {
            return null;
        }
        // With start padding 10 and itemWidth 50, x = 165 gives (165 - 10) / 50 = 3, the fourth
        // day. A column past the end of items gives null.
        int col = (int) ((x - getStartPadding()) / itemWidth);
        return col < items.size() ? items.get(col) : null;
    }

    @Override
    public Rect cellRect(int index) {
        int x = getStartPadding() + index * itemWidth;
        return new Rect(x, 0, x + itemWidth, itemHeight);
    }
}
