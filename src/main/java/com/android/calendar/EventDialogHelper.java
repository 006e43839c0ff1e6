package com.android.calendar;

import androidx.fragment.app.DialogFragment;

/**
 * Holds the dialog shown for one event (the delete confirmation) and tells its callback what the
 * user chose; the owner closes the dialog when the event goes away.
 */
public class EventDialogHelper {
    public DialogFragment dialog;
    public final EventDialogCallback callback;

    public interface EventDialogCallback {
        /** The user confirmed the deletion. */
        void onDeleteClicked();
    }

    public EventDialogHelper(EventDialogCallback callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
