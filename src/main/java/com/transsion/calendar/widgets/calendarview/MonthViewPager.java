/*
 * Each page is one month of the delegate's range, counted from minYearMonth of minYear; yearAt and
 * monthAt turn a position into that pair, and bindPage hands it to the page. onMeasure sizes the
 * pager to the current month's week rows. A page change triggers a new layout and, unless syncing
 * is set, reports the month to delegate.calendarView.
 */
package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.p_2;

/** Pages through the months of the range, one BaseMonthView of the chosen class per page. */
public class MonthViewPager extends BasePager<BaseMonthView> {

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, BaseMonthView.class);
    }

    @Override
    protected void pageSelected(int position) {
        // onMeasure must run again for the new month, whose number of rows may differ.
        requestLayout();
        if (!syncing && delegate.calendarView != null) {
            delegate.calendarView.onMonthPageSelected(yearAt(position), monthAt(position));
        }
    }

    public int yearAt(int position) {
        // With minYearMonth 3 and position 10, (10 + 2) / 12 = 1 gives minYear + 1, and monthAt
        // gives 12 % 12 + 1 = 1, January.
        return delegate.minYear + (position + delegate.minYearMonth - 1) / 12;
    }

    public int monthAt(int position) {
        return (position + delegate.minYearMonth - 1) % 12 + 1;
    }

    /** Moves to the month without selecting anything. */
    public void showMonth(int year, int month, boolean smooth) {
        showPage(delegate.monthPosition(year, month), smooth);
    }

    /** Redraws the live pages (selection, schemes). */
    public void invalidatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    /** Throws the pages away, so they are made again with the current month view class. */
    public void updateMonthViewClass() {
        if (getAdapter() == null) {
            return;
        }
        // The item is read before rebuildPages and restored afterwards without animation.
        int current = getCurrentItem();
        rebuildPages();
        showPage(current, false);
    }

    /** The page of the current item, or null. */
    public BaseMonthView getCurrentMonthView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A page is matched by its Integer position tag; null comes back when no child carries
            // the current item's tag.
            if (child instanceof BaseMonthView && Integer.valueOf(getCurrentItem()).equals(child.getTag())) {
                return (BaseMonthView) child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate != null && getAdapter() != null) {
            int position = getCurrentItem();
            int year = yearAt(position);
            int month = monthAt(position);
            // Adding 6 before dividing by 7 rounds up to whole weeks: a sum of 35 gives 5 rows, 36
            // gives 6.
            int rows = (p_2.M(year, month, delegate.firstDayOfWeek) + p_2.J(year, month) + 6) / 7;
            // For example, 5 rows of itemHeight 100 plus bottomOffset 10 give an exact height of
            // 510.
            int height = rows * delegate.itemHeight + delegate.bottomOffset;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected int pageCount() {
        return delegate.monthCount();
    }

    @Override
    protected Class<?> pageClass() {
        return delegate.monthViewClass;
    }

    @Override
    protected BaseMonthView defaultPage() {
        return new MonthView(getContext());
    }

    @Override
    protected void bindPage(BaseMonthView page, int position) {
        page.bind(yearAt(position), monthAt(position));
    }
}
