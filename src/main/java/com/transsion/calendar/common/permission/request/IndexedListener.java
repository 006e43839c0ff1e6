package com.transsion.calendar.common.permission.request;

import java.util.Calendar;

import dialogs.DateTimePickerDialog;

/**
 * Date-picker callback that writes what was picked into an int array. Kind 3 (the date-time
 * dialog fragment) keeps year, month, day, hour and minute at indices 0 to 4.
 */
public final class IndexedListener implements DateTimePickerDialog.OnDateSetCallback {
    public final int kind;
    public final Object target;

    public IndexedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDateSet(Calendar calendar, int year, int month, int day, int hour, int minute) {
        int[] picked = (int[]) target;
        picked[0] = year;
        picked[1] = month;
        picked[2] = day;
        picked[3] = hour;
        picked[4] = minute;
    }
}
