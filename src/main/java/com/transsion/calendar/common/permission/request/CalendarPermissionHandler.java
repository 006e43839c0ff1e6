package com.transsion.calendar.common.permission.request;

import calendar.accessibility.ItemListener;

import com.transsion.calendar.model.callbacks.MainActivity;

import page.style.PageStyleManager;

/**
 * Year listener of the cover-screen calendar. Kind 2 (target MainActivity): when the calendar
 * turns to another year, that year's holiday labels are requested.
 */
public final class CalendarPermissionHandler implements ItemListener {
    public final int kind;
    public final Object target;

    public CalendarPermissionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValueChanged(int year) {
        if (kind == 2) {
            MainActivity activity = (MainActivity) target;
            if (!activity.isFinishing()) {
                PageStyleManager.getInstance().requestHolidayLabelsForYear(year);
            }
        }
    }
}
