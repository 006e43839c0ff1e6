/*
 * Builds its dialog through a subclass hook that is told whether the host activity is in
 * multi-window mode, and keeps the result in a field. It shows itself by swapping out any fragment
 * that has the same tag, in one immediate transaction.
 */
package app.gdpr.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

public abstract class AdaptiveDialogFragment extends DialogFragment {
    public CancelAwareDialog dialog;

    public abstract CancelAwareDialog createDialog(boolean multiWindow);

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Without an attached activity, multi-window mode is reported as false.
            this.dialog = createDialog(activity.isInMultiWindowMode());
        } else {
            this.dialog = createDialog(false);
        }
        return this.dialog;
    }

    // Replaces any fragment already shown under the same tag; state errors are ignored.
    public final void show(FragmentManager fm, String tag) {
        try {
            Fragment prev = fm.findFragmentByTag(tag);
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, tag);
            // If the manager is already destroyed, the transaction is built but never committed,
            // so nothing is shown.
            if (!fm.isDestroyed()) {
                // Commits synchronously even after state is saved, so the fragment is added before
                // show returns.
                ft.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
        }
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
