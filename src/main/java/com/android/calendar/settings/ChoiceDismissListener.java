package com.android.calendar.settings;

import android.content.DialogInterface;

/** When the single-choice dialog closes, the page shows the checked entry again. */
public final class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    public final CalendarSettingFragment fragment;

    public ChoiceDismissListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.getView().invalidate();
        }
    }
}
