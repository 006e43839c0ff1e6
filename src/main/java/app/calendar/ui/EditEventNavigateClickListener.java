/*
 * Click handler that navigates from the current destination with one fixed action id. It does so
 * only when that action exists and leads to one specific destination id, and in that case it first
 * posts false to the view model's navVisible.
 */
package app.calendar.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.android.calendar.event.EditEventFragments;

public final class EditEventNavigateClickListener implements View.OnClickListener {
	public final EditEventFragments fragments;

	public EditEventNavigateClickListener(EditEventFragments instance) {
		this.fragments = instance;
	}

	@Override
	public final void onClick(View view) {
		EditEventFragments fragments = this.fragments;
		NavController controller = androidx.navigation.Navigation.findNavController(fragments.rootView);
		androidx.navigation.NavDestination current = controller.getCurrentDestination();
		// With no current destination, or no such action, the click is ignored.
		if (current == null) {
			return;
		}

		androidx.navigation.NavAction action = current.getAction(2131296328);
		if (action == null) {
			return;
		}

		if (action.getDestinationId() == 2131297124) {
			// Set before navigate, so navVisible is already false when navigation starts.
			fragments.viewModel.navVisible.setValue(Boolean.FALSE);
			controller.navigate(2131296328, null);
		}
	}
}
