package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import calendar.accessibility.CalendarViewController;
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
    public final MonthAccessibilityHelper accessibilityHelper;

    public BaseMonthView(Context context) {
        super(context);
        accessibilityHelper = new MonthAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    /** Shows the given month (1-based). */
    public void bind(int year, int month) {
        this.year = year;
        this.month = month;
        refresh();
    }

    /** Builds the day beans again (today, first day of week may have changed). */
    public void refresh() {
        if (delegate == null || year == 0) {
            return;
        }
        items = delegate.monthBeans(year, month);
        lineCount = items.size() / 7;
        requestLayout();
        invalidate();
    }

    @Override
    public void setup(CalendarViewController delegate) {
        super.setup(delegate);
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        int bottom = delegate != null ? delegate.bottomOffset : 0;
        setMeasuredDimension(width, lineCount * itemHeight + bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        accessibilityHelper.setVirtualViews(virtualViews());
    }

    @Override
    public CalendarBean beanAt(float x, float y) {
        if (itemWidth <= 0 || itemHeight <= 0) {
            return null;
        }
        int col = (int) ((x - getStartPadding()) / itemWidth);
        int row = (int) (y / itemHeight);
        if (x < getStartPadding() || col > 6 || row >= lineCount) {
            return null;
        }
        int index = row * 7 + col;
        return index < items.size() ? items.get(index) : null;
    }

    @Override
    public Rect cellRect(int index) {
        int x = getStartPadding() + (index % 7) * itemWidth;
        int y = (index / 7) * itemHeight;
        return new Rect(x, y, x + itemWidth, y + itemHeight);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }
}
