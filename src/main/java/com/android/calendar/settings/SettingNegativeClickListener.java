package com.android.calendar.settings;

import android.content.DialogInterface;

/** The settings choice dialog's cancel button: closes it and forgets it. */
public final class SettingNegativeClickListener implements DialogInterface.OnClickListener {
    public final CalendarSettingFragment fragment;

    public SettingNegativeClickListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.settingDialog = null;
    }
}
