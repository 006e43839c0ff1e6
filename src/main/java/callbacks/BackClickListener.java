/*
 * Handles a click by sending a back press through the hosting activity's OnBackPressedDispatcher,
 * so registered back callbacks run first; a fragment with no activity does nothing.
 */
package callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The toolbar's back arrow: closes the fragment's screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
