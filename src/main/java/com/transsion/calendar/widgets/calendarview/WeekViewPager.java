/*
 * Each page is one week: page 0 starts at the week holding the 1st of minYearMonth in minYear, and
 * page n starts 7n days later. positionOf maps a date back to its page, weekCount ends the pages
 * at the week holding lastDay of the range's last month, and the height is one row. A page change
 * reports its week start unless syncing is set.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.p_2;

import java.util.Calendar;

/** Pages through the weeks of the range, one BaseWeekView of the chosen class per page. */
public class WeekViewPager extends BasePager<BaseWeekView> {

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, BaseWeekView.class);
    }

    @Override
    protected void pageSelected(int position) {
        if (!syncing && delegate.calendarView != null) {
            delegate.calendarView.onWeekPageSelected(weekStartAt(position));
        }
    }

    private Calendar firstWeekStart() {
        return delegate.weekStartOf(delegate.minYear, delegate.minYearMonth, 1);
    }

    /** The first day of the week on the page. */
    public Calendar weekStartAt(int position) {
        Calendar calendar = firstWeekStart();
        // Page 3, for example, starts 21 days after the first week start.
        calendar.add(Calendar.DAY_OF_MONTH, position * 7);
        return calendar;
    }

    /** The page of the week holding the day (month 1-based). */
    public int positionOf(int year, int month, int day) {
        // Both dates go through weekStartOf first, so any day of a week gives the same page; the
        // difference of their p_2.H values divided by 7 is the page.
        return (p_2.H(delegate.weekStartOf(year, month, day)) - p_2.H(firstWeekStart())) / 7;
    }

    public int weekCount() {
        int lastDay = p_2.J(delegate.maxYear, delegate.maxYearMonth);
        // Adding 1 turns the last page's index into a count, since pages count from 0.
        return positionOf(delegate.maxYear, delegate.maxYearMonth, lastDay) + 1;
    }

    /** Moves to the week holding the day without selecting anything. */
    public void showWeek(int year, int month, int day, boolean smooth) {
        showPage(positionOf(year, month, day), smooth);
    }

    public void invalidatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWeekView) {
                ((BaseWeekView) child).refresh();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate != null) {
            // The height is fixed at one row of itemHeight plus bottomOffset, whatever the month.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(delegate.itemHeight + delegate.bottomOffset,
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected int pageCount() {
        return weekCount();
    }

    @Override
    protected Class<?> pageClass() {
        return delegate.weekViewClass;
    }

    @Override
    protected BaseWeekView defaultPage() {
        return new WeekView(getContext());
    }

    @Override
    protected void bindPage(BaseWeekView page, int position) {
        page.bind(weekStartAt(position));
    }
}
