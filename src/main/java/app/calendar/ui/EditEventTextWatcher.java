/*
 * Text watcher that asks EditEventFragments to refresh its menu state on every text change through
 * onTextChanged; the before and after callbacks are empty.
 */
package app.calendar.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.calendar.event.EditEventFragments;

public final class EditEventTextWatcher implements TextWatcher {
	public final EditEventFragments fragments;

	public EditEventTextWatcher(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void afterTextChanged(Editable editable) { }

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) { }

	@Override
	public final void onTextChanged(CharSequence text, int position, int before, int count) {
		StringBuilder timeBuilder = EditEventFragments.timeBuilder;
		// Runs on every change, including deletions, so the menu follows the field as it is typed.
		fragments.updateMenuState();
	}
}
