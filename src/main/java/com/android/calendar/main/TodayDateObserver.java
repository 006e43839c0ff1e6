/*
 * Ignores the bean passed in: on each change it first queries banners for today's date, then
 * requests them, both with the current date.
 */
package com.android.calendar.main;

import androidx.lifecycle.Observer;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Date;

import page.style.PageStyleManager;

public final class TodayDateObserver implements Observer<CalendarBean> {
    @Override
    public final void onChanged(CalendarBean bean) {
        PageStyleManager.getInstance().queryBanner(androidx.datastore.preferences.core.c_2.B(new Date()));
        PageStyleManager.getInstance().requestBanners(androidx.datastore.preferences.core.c_2.B(new Date()));
    }
}
