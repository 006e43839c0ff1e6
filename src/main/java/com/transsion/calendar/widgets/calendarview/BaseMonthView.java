/*
 * Fills items from the delegate's monthBeans for the bound year and month, takes the row count
 * from them, and maps points and indexes to a 7-column grid shifted right by the start padding.
 * Both setup and bind end in refresh, which waits until a delegate and a year are both present.
 * Either call order therefore loads the beans.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Rect;

import calendar.accessibility.CalendarAccessibilityHelper;
import calendar.accessibility.MonthAccessibilityHelper;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

/**
 * One month page: the grid of the month's weeks, 7 cells a row, with the leading and trailing
 * days of the neighbouring months. Its height follows the number of rows.
 */
public abstract class BaseMonthView extends BaseView {
    public int year;
    public int month;
    public int lineCount;

    public BaseMonthView(Context context) {
        super(context);
    }

    @Override
    protected CalendarAccessibilityHelper newAccessibilityHelper() {
        return new MonthAccessibilityHelper(this);
    }

    /** Shows the given month (1-based). */
    public void bind(int year, int month) {
        this.year = year;
        this.month = month;
        refresh();
    }

    @Override
    public void refresh() {
        // Year 0 marks a page that has not been bound yet.
        if (delegate == null || year == 0) {
            return;
        }
        items = delegate.monthBeans(year, month);
        // Forty-two beans give 6 rows and thirty-five give 5; the row count drives the measured
        // height through rowCount.
        lineCount = items.size() / 7;
        requestLayout();
        invalidate();
    }

    @Override
    protected int rowCount() {
        return lineCount;
    }

    @Override
    public CalendarBean beanAt(float x, float y) {
        if (itemWidth <= 0 || itemHeight <= 0) {
            return null;
        }
        // With padding 16 and width 100, x = 266 gives (250 / 100) = column 2.
        int col = (int) ((x - getStartPadding()) / itemWidth);
        int row = (int) (y / itemHeight);
        // The cast truncates toward zero, so a point just left of the padding would map to column
        // 0. The explicit x test keeps that point out of the grid.
        if (x < getStartPadding() || col > 6 || row >= lineCount) {
            return null;
        }
        int index = row * 7 + col;
        return index < items.size() ? items.get(index) : null;
    }

    @Override
    public Rect cellRect(int index) {
        // Index 9 lands in column 2 of row 1, so it spans x from padding + 2 widths and y from one
        // item height.
        int x = getStartPadding() + (index % 7) * itemWidth;
        int y = (index / 7) * itemHeight;
        return new Rect(x, y, x + itemWidth, y + itemHeight);
    }
}
