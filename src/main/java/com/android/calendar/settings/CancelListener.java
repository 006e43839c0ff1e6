/*
 * Handles dialog cancellation by reading the settings fragment's static defaultIndex and doing
 * nothing else.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int defaultIndex = CalendarSettingFragment.defaultIndex;
    }
}
