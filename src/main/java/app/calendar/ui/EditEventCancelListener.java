/*
 * Finishes the editing activity when the dialog it listens on is cancelled. Nothing happens if the
 * fragments no longer hold an activity.
 */
package app.calendar.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.calendar.event.EditEventFragments;

public final class EditEventCancelListener implements DialogInterface.OnCancelListener {
    public final EditEventFragments fragments;

    public EditEventCancelListener(EditEventFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = fragments.activity;
        // A null activity means the fragment has already detached, so there is nothing to finish.
        if (activity != null) {
            activity.finish();
        }
    }
}
