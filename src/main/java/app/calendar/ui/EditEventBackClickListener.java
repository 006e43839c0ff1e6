/*
 * Click handler that calls onBackPressed on the activity held by the given EditEventFragments, so
 * the clicked view acts as a back control.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EditEventFragments;

public final class EditEventBackClickListener implements View.OnClickListener {
	public final EditEventFragments fragments;

	public EditEventBackClickListener(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onClick(View view) {
		fragments.activity.onBackPressed();
	}
}
