package com.android.calendar.settings;

import android.content.DialogInterface;

/** The single-choice dialog's button (cancel): closes it without a change. */
public final class ChoiceButtonListener implements DialogInterface.OnClickListener {
    public final CalendarSettingFragment fragment;

    public ChoiceButtonListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
