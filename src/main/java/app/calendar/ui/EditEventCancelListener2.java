/*
 * Dialog cancel handler that finishes the activity held by the given EditEventFragments, so
 * cancelling the dialog closes the whole screen and not only the dialog.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import com.android.calendar.event.EditEventFragments;

public final class EditEventCancelListener2 implements DialogInterface.OnCancelListener {
	public final EditEventFragments fragments;

	public EditEventCancelListener2(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		fragments.activity.finish();
	}
}
