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
import java.util.Calendar;

/** Pages through the weeks of the range, one BaseWeekView of the chosen class per page. */
public class WeekViewPager extends ViewPager {
    public CalendarViewController delegate;
    public boolean syncing;
    private boolean rebuild;

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        setAdapter(new WeekAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing && delegate.calendarView != null) {
                    delegate.calendarView.onWeekPageSelected(weekStartAt(position));
                }
            }
        });
    }

    private Calendar firstWeekStart() {
        return delegate.weekStartOf(delegate.minYear, delegate.minYearMonth, 1);
    }

    /** The first day of the week on the page. */
    public Calendar weekStartAt(int position) {
        Calendar calendar = firstWeekStart();
        calendar.add(Calendar.DAY_OF_MONTH, position * 7);
        return calendar;
    }

    /** The page of the week holding the day (month 1-based). */
    public int positionOf(int year, int month, int day) {
        return (p_2.H(delegate.weekStartOf(year, month, day)) - p_2.H(firstWeekStart())) / 7;
    }

    public int weekCount() {
        int lastDay = p_2.J(delegate.maxYear, delegate.maxYearMonth);
        return positionOf(delegate.maxYear, delegate.maxYearMonth, lastDay) + 1;
    }

    /** Moves to the week holding the day without selecting anything. */
    public void showWeek(int year, int month, int day, boolean smooth) {
        int position = positionOf(year, month, day);
        if (position < 0 || position >= weekCount()) {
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

    /** Builds the live pages again and redraws them. */
    public void notifyDataChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWeekView) {
                ((BaseWeekView) child).setup(delegate);
            }
        }
        requestLayout();
    }

    public void invalidatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWeekView) {
                ((BaseWeekView) child).refresh();
            }
        }
    }

    /** Makes every page again: after a new week view class or first day of the week. */
    public void rebuildPages() {
        if (getAdapter() == null) {
            return;
        }
        rebuild = true;
        getAdapter().notifyDataSetChanged();
        rebuild = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(delegate.itemHeight + delegate.bottomOffset,
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private BaseWeekView createView() {
        try {
            Constructor<?> constructor = delegate.weekViewClass.getConstructor(Context.class);
            return (BaseWeekView) constructor.newInstance(getContext());
        } catch (Exception e) {
            return new WeekView(getContext());
        }
    }

    private final class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return weekCount();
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
            BaseWeekView view = createView();
            view.setTag(position);
            view.setup(delegate);
            view.bind(weekStartAt(position));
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
