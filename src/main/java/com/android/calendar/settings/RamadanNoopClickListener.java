/*
 * Click listener for a dialog tied to a settings fragment; any click only reads ramadanIndex and
 * leaves all state unchanged.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

public final class RamadanNoopClickListener implements DialogInterface.OnClickListener {
  public final CalendarSettingFragment fragment;

  public RamadanNoopClickListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int selected = this.fragment.ramadanIndex;
  }
}
