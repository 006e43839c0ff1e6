/*
 * Handles a pick in a choice dialog. It records the index on the fragment, turns it into an offset
 * through ramadanOffsets, and saves the offset as a string preference. It then sets the offset on
 * the loader's settings, refreshes the subtitle, clears a cached text table and closes the dialog.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;
import android.util.SparseArray;

import app.calendar.local.CalendarConfigLoader;
import app.calendar.local.CalendarConfigLoader.InstanceHolder;
import app.anim.LunarTextFiller;

import com.android.calendar.main.CalendarSettings;

public final class RamadanDateClickListener implements DialogInterface.OnClickListener {
  public final CalendarSettingFragment fragment;

  public RamadanDateClickListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.ramadanIndex = which;
    int[] offsets = this.fragment.ramadanOffsets;
    int offset;
    // A missing array or an index outside it falls back to offset 0; for example, which = 3 with a
    // three-entry array gives 0.
    if (offsets != null && offsets.length != 0 && which >= 0 && which < offsets.length) {
      offset = offsets[which];
    } else {
      offset = 0;
    }

    CalendarSettings settings = CalendarSettings.getInstance();
    String offsetText = String.valueOf(offset);
    settings.getPreferences().edit().putString("setting_ramadan_date_value", String.valueOf(offsetText)).apply();
    CalendarConfigLoader loader = CalendarConfigLoader.InstanceHolder.INSTANCE;
    var ramadanSetting = loader.settings;
    CalendarSettings.getInstance().getPreferences().edit()
            .putString("setting_ramadan_date_value", String.valueOf(String.valueOf(offset))).apply();
    // The live settings object gets the same offset that was just saved to preferences.
    ramadanSetting.setRamadanDateOffset(offset);
    this.fragment.updateRamadanSubtitle();
    ((SparseArray) LunarTextFiller.instance.cache.values).clear();
    dialog.dismiss();
  }
}
