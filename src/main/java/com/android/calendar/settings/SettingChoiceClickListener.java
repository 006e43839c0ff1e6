package com.android.calendar.settings;

import android.content.DialogInterface;

/** The settings choice dialog's item tap: the tapped item becomes the checked one and the dialog closes. */
public final class SettingChoiceClickListener implements DialogInterface.OnClickListener {
    public final CalendarSettingFragment fragment;

    public SettingChoiceClickListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.checkedItem = which;
        dialog.dismiss();
    }
}
