/*
 * Focus handler for an edit field: gaining focus sets the view model's focusState to 2, while
 * losing focus only reads the static timeBuilder and calls getClass on the fragments.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EditEventFragments;

public final class EditEventFocusChangeListener implements View.OnFocusChangeListener {
	public final EditEventFragments fragments;

	public EditEventFocusChangeListener(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		EditEventFragments fragments = this.fragments;
		if (hasFocus) {
			fragments.viewModel.focusState = 2;
		} else {
			StringBuilder timeBuilder = EditEventFragments.timeBuilder;
			fragments.getClass();
		}
	}
}
