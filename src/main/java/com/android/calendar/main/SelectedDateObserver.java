/*
 * On each change of selected date, formats it as yyyy-MM-dd and asks PageStyleManager for that
 * day's skin; a null date throws.
 */
package com.android.calendar.main;

import androidx.lifecycle.Observer;

import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import page.style.PageStyleManager;
import app.calendar.DateFormatUtils;

public final class SelectedDateObserver implements Observer<CalendarBean> {
    @Override
    public final void onChanged(CalendarBean d) {
        String date = DateFormatUtils.formatDate(d.getTimeInMillis(), "yyyy-MM-dd");
        PageStyleManager.getInstance().querySkin(date);
    }
}
