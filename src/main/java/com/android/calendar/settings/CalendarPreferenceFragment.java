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

  /** No preference of this screen depends on another, so a change needs no follow-up here. */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }

  /** Accepts every new value so the preference stores it. */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    return true;
  }
}
