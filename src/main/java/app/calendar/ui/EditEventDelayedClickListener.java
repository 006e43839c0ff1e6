/*
 * On click, reads the event cursor currently held by the view model, passes the activity to a
 * helper, then schedules a task on the fragments with that cursor. The delay is 50 ms when the
 * root view is more than 100 dp shorter than the display height, which is treated as the keyboard
 * being open, and 0 otherwise.
 */
package app.calendar.ui;

import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.util2.ThreadUtils;
import com.android.calendar.event.EditEventFragments;

public final class EditEventDelayedClickListener implements View.OnClickListener {
	public final EditEventFragments fragments;

	public EditEventDelayedClickListener(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onClick(View view) {
		EditEventFragments fragments = this.fragments;
		// Read at click time, so the delayed task receives the cursor as it was when the user
		// tapped.
		Cursor selectedEvent = fragments.viewModel.reminderHolder.cursorData.getValue();

		androidx.datastore.preferences.protobuf.d1_2.w(fragments.activity);

		int currentHeight = fragments.rootView.getHeight();
		AppCompatActivity hostActivity = fragments.activity;
		// With no activity, -1 makes the difference negative, so the delay stays 0.
		int screenHeight = -1;
		if (hostActivity != null) {
			screenHeight = hostActivity.getResources().getDisplayMetrics().heightPixels;
		}
		// Example: a 2400 px display, a 1600 px root and dpToPx(100) of 300 give 800 > 300, so the
		// delay is 50 ms.
		boolean isKeyboardVisible = screenHeight - currentHeight > AppUtils.dpToPx(100.0f);

		long delayMillis = 0;
		if (isKeyboardVisible) {
			delayMillis = 50;
		}
		ThreadUtils.runDelayed(new androidx.lifecycle.e_2(fragments, 3, selectedEvent),
				delayMillis);
	}
}
