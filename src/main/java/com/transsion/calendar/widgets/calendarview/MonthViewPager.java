package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.p_2;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calendar.accessibility.CalendarViewController;

import java.lang.reflect.Constructor;

/** Pages through the months of the range, one BaseMonthView of the chosen class per page. */
public class MonthViewPager extends ViewPager {
    public CalendarViewController delegate;
    /** Set while the pager is moved by code, so the page change selects nothing. */
    public boolean syncing;
    private boolean rebuild;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
                if (!syncing && delegate.calendarView != null) {
                    delegate.calendarView.onMonthPageSelected(yearAt(position), monthAt(position));
                }
            }
        });
    }

    public int yearAt(int position) {
        return delegate.minYear + (position + delegate.minYearMonth - 1) / 12;
    }

    public int monthAt(int position) {
        return (position + delegate.minYearMonth - 1) % 12 + 1;
    }

    /** Moves to the month without selecting anything. */
    public void showMonth(int year, int month, boolean smooth) {
        int position = delegate.monthPosition(year, month);
        if (position < 0 || position >= delegate.monthCount()) {
            return;
        }
        syncing = true;
        setCurrentItem(position, smooth);
        syncing = false;
    }

    /** Today changed: the live pages mark the new day. */
    public void refreshCurrentDate() {
        notifyDataChanged();
    }

    /** Builds the live pages again (today, first day of week, offsets) and redraws them. */
    public void notifyDataChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseMonthView) {
                ((BaseMonthView) child).setup(delegate);
            }
        }
        requestLayout();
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
        rebuild = true;
        int current = getCurrentItem();
        getAdapter().notifyDataSetChanged();
        rebuild = false;
        syncing = true;
        setCurrentItem(current, false);
        syncing = false;
    }

    /** The page of the current item, or null. */
    public BaseMonthView getCurrentMonthView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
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
            int rows = (p_2.M(year, month, delegate.firstDayOfWeek) + p_2.J(year, month) + 6) / 7;
            int height = rows * delegate.itemHeight + delegate.bottomOffset;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private BaseMonthView createView() {
        try {
            Constructor<?> constructor = delegate.monthViewClass.getConstructor(Context.class);
            return (BaseMonthView) constructor.newInstance(getContext());
        } catch (Exception e) {
            return new MonthView(getContext());
        }
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return delegate.monthCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return rebuild ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseMonthView view = createView();
            view.setTag(position);
            view.setup(delegate);
            view.bind(yearAt(position), monthAt(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
