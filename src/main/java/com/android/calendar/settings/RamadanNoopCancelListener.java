/*
 * Cancel listener for a dialog tied to a settings fragment; on cancel it only reads ramadanIndex
 * and changes nothing.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

public final class RamadanNoopCancelListener implements DialogInterface.OnCancelListener {
  public final CalendarSettingFragment fragment;

  public RamadanNoopCancelListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    int selected = this.fragment.ramadanIndex;
  }
}
