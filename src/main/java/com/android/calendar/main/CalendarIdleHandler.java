/*
 * Runs once the main message queue goes idle: it registers the calendar fragment as a listener
 * with WeatherIconMapper and PageStyleManager, and starts the weather mapper's handler. When the
 * calendar view exists, it also asks for holiday labels for the shown year and the skin for the
 * shown date, then creates the fragment's AppPackagePresenter. Every path returns false, so each
 * registration of the handler runs at most once. A destroyed or finishing activity, or a released
 * fragment, stops it before any work.
 */
package com.android.calendar.main;

import android.app.Activity;
import android.os.MessageQueue;

import com.transsion.calendar.common.presenter.AppPackagePresenter;

import page.style.PageStyleManager;
import app.util2.ThreadUtils;
import app.format.WeatherIconMapper;

public final class CalendarIdleHandler implements MessageQueue.IdleHandler{

    public final CalendarFragment fragment;

    public CalendarIdleHandler(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        Activity activity = fragment.getActivity();
        // Only a non-null activity that is destroyed or finishing stops the work; a null activity
        // does not.
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return false;
        }
        if(fragment.released) {
            return false;
        }
        WeatherIconMapper weatherIconMapper = WeatherIconMapper.getInstance();
        // The contains checks keep the fragment from being listed twice if the handler is queued
        // again.
        if(!weatherIconMapper.listeners.contains(fragment)) {
            weatherIconMapper.listeners.add(fragment);
        }
        ThreadUtils.execute(WeatherIconMapper.getInstance().handler);


        PageStyleManager pageStyleManager = PageStyleManager.getInstance();
        if(!pageStyleManager.skinListeners.contains(fragment)) {
            pageStyleManager.skinListeners.add(fragment);
        }
        if(!pageStyleManager.holidayListeners.contains(fragment)) {
            pageStyleManager.holidayListeners.add(fragment);
        }
        // Without a calendar view there is no year or date to ask for, and the holiday and skin
        // requests are skipped.
        if(fragment.calendarView != null) {
            pageStyleManager.requestHolidayLabelsForYear(fragment.calendarView.getCurYear());
            pageStyleManager.querySkin(fragment.calendarView.getCurrentDate().getDate());
        }

        // A new presenter replaces any earlier one on each run, and it listens to the fragment's
        // lifecycle.
        fragment.packagePresenter = new AppPackagePresenter(fragment.getContext(), fragment);
        fragment.packagePresenter.listener = fragment;
        fragment.getLifecycle().addObserver(fragment.packagePresenter);
        // Returning false tells MessageQueue to remove this idle handler.
        return false;
    }
}
