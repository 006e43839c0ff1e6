/*
 * Handles a pick in a week-start dialog. It records the index on the fragment and maps it through
 * weekStartValues to a day value, using -1 when the index is out of range. That value is saved as
 * a string preference. The effective first day, the locale default for -1, goes to
 * settings.weekStart. The list item's subtitle shows the chosen name, the dialog closes and a
 * tracking record is sent.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;
import android.icu.util.Calendar;

import androidx.lifecycle.MutableLiveData;
import app.tracking.Tracker;
import app.util2.LogUtils;
import app.widgets.listitem.OsListItemViewKt;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.widgetslistitemlayout.OSListItemView;

public final class WeekStartClickListener implements DialogInterface.OnClickListener {
  public final CalendarSettingFragment fragment;

  public WeekStartClickListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.weekStartIndex = which;
    int[] values = this.fragment.weekStartValues;
    int weekStart;
    // A missing array or an index outside it yields -1, which is stored as "-1" in the preference.
    if (values != null && values.length != 0 && which >= 0 && which < values.length) {
      weekStart = values[which];
    } else {
      weekStart = -1;
    }

    CalendarSettings settings = CalendarSettings.getInstance();
    settings.getPreferences().edit().putString("setting_WEEK_START_DAY_value", String.valueOf(weekStart)).apply();
    int firstDayOfWeek;
    // -1 means follow the locale, so ICU supplies the day, e.g. 1 (Sunday) in a Sunday-first
    // locale.
    if (weekStart == -1) {
      firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    } else {
      firstDayOfWeek = weekStart;
    }

    LogUtils.debugWithTag("Test", "setFirstDayOfWeek value,weekStart:" + firstDayOfWeek);
    boolean mainThread = CalendarSettings.isMainThread();
    MutableLiveData<Integer> weekStartSignal = settings.weekStart;
    // LiveData.setValue may only run on the main thread; postValue hands the update to it from
    // other threads.
    if (mainThread) {
      weekStartSignal.setValue(firstDayOfWeek);
    } else {
      weekStartSignal.postValue(firstDayOfWeek);
    }

    OSListItemView item = this.fragment.weekStartItem;
    String[] names = this.fragment.weekStartNames;
    int index = this.fragment.weekStartIndex;
    // Passes null when the stored index has no matching name in weekStartNames.
    OsListItemViewKt.setSubtitleTextAndVisibility(item, index >= 0 && names != null && index < names.length ? names[index] : null);
    dialog.dismiss();
    Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.START_OF_WEEK);
    // Values are Calendar day numbers (1 Sunday, 2 Monday, 7 Saturday); any other value sends the
    // record without a date.
    if (weekStart == -1) {
      trackRecord.putString("date", "locale default");
    } else if (weekStart == 2) {
      trackRecord.putString("date", "monday");
    } else if (weekStart == 1) {
      trackRecord.putString("date", "sunday");
    } else if (weekStart == 7) {
      trackRecord.putString("date", "saturday");
    }

    trackRecord.send();
  }
}
