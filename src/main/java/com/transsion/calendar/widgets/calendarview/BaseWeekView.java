package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import calendar.accessibility.CalendarViewController;
import calendar.accessibility.WeekAccessibilityHelper;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;

/** One week page: a single row of 7 days starting on the first day of the week. */
public abstract class BaseWeekView extends BaseView {
    /** The first day of the shown week, at noon. */
    public Calendar weekStart;
    public final WeekAccessibilityHelper accessibilityHelper;

    public BaseWeekView(Context context) {
        super(context);
        accessibilityHelper = new WeekAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    public void bind(Calendar weekStart) {
        this.weekStart = weekStart;
        refresh();
    }

    public void refresh() {
        if (delegate == null || weekStart == null) {
            return;
        }
        items = delegate.weekBeans(weekStart);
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
        setMeasuredDimension(width, itemHeight + bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        accessibilityHelper.setVirtualViews(virtualViews());
    }

    @Override
    public CalendarBean beanAt(float x, float y) {
        if (itemWidth <= 0 || x < getStartPadding() || y > itemHeight) {
            return null;
        }
        int col = (int) ((x - getStartPadding()) / itemWidth);
        return col < items.size() ? items.get(col) : null;
    }

    @Override
    public Rect cellRect(int index) {
        int x = getStartPadding() + index * itemWidth;
        return new Rect(x, 0, x + itemWidth, itemHeight);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }
}
