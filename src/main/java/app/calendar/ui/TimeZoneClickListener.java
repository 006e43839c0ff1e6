/*
 * Click handler that opens TimeZoneSelectActivity through the fragments' activity-result launcher,
 * so the selection comes back to that launcher's callback. Before launching, it configures
 * SearchAnimManager with policy 1 and the binding's container, then turns off the activity
 * transition.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.calendar.event.EditEventFragments;
import com.transsion.calendar.timezone.TimeZoneSelectActivity;
import search.anim.SearchAnimManager;

public final class TimeZoneClickListener implements View.OnClickListener {
	public final EditEventFragments fragments;

	public TimeZoneClickListener(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onClick(View view) {
		EditEventFragments fragments = this.fragments;
		Context context = view.getContext();
		Intent intent = new Intent(context, TimeZoneSelectActivity.class);

		SearchAnimManager.getInstance().setActionPolicy(1);
		SearchAnimManager.getInstance().setGroupAndPageViews(fragments.binding.container);
		fragments.activityResultLauncher.launch(intent);
		// Passing zero for both enter and exit disables the default window animation for this
		// launch.
		fragments.getActivity().overridePendingTransition(0, 0);
	}
}
