package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.calendar.dispatch.CallbackAdapter;
import calendar.accessibility.CalendarViewController;
import calendar.accessibility.ViewListener;

/**
 * A year overview on its own: a YearViewPager with its own settings. A tap on a month makes that
 * month the controller's chosen one and tells controller.viewListener.
 */
public class CalendarYearView extends FrameLayout {
    public final CalendarViewController controller;
    public final YearViewPager yearViewPager;

    public CalendarYearView(Context context) {
        this(context, null);
    }

    public CalendarYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new CalendarViewController(context);
        yearViewPager = new YearViewPager(context);
        yearViewPager.setOnMonthSelectedListener(new CallbackAdapter(0, this));
        addView(yearViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        yearViewPager.setup(controller);
    }

    public void setOnMonthChangeListener(ViewListener listener) {
        controller.viewListener = listener;
    }

    /** Shows the year. */
    public void setYear(int year) {
        yearViewPager.setCurrentItem(year - controller.minYear);
    }
}
