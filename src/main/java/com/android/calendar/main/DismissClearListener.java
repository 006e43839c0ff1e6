/*
 * Drops the fragment's popupDialog reference when that dialog closes, so the fragment no longer
 * holds the dismissed dialog.
 */
package com.android.calendar.main;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final CalendarFragment host;

    public DismissClearListener(CalendarFragment yearFragment) {
        this.host = yearFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.popupDialog = null;
    }
}
