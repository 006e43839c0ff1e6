package com.android.calendar.settings;

import android.content.DialogInterface;

/** The settings page's single-choice dialog: the tapped entry becomes the checked one and the dialog closes. */
public final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    public final CalendarSettingFragment fragment;

    public SingleChoiceClickListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.checkedItem = which;
        dialog.dismiss();
    }
}
