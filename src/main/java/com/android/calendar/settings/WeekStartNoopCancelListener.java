/*
 * Cancel listener for a dialog tied to a settings fragment; on cancel it only reads weekStartIndex
 * and changes nothing.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

public final class WeekStartNoopCancelListener implements DialogInterface.OnCancelListener {
  public final CalendarSettingFragment fragment;

  public WeekStartNoopCancelListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    int selected = this.fragment.weekStartIndex;
  }
}
