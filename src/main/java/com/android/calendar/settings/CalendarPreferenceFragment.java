package com.android.calendar.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

public final class CalendarPreferenceFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {
  public CalendarPreferenceFragment() {
  }

  /**
   * Uses the application context and a fixed file name so every caller shares one preferences
   * file. Mode 0 is MODE_PRIVATE.
   */
  public static SharedPreferences getCalendarPreferences(Context context) {
    return context.getApplicationContext().getSharedPreferences("com.android.calendar_preferences",
            0);
  }
}
