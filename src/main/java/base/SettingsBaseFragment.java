package base;

import android.os.Bundle;
import android.view.View;

import app.calendar.callbacks.BaseFragment;

/**
 * A settings page: its lookup data loads before the views are set up (loadSettingsData, then
 * initViews), and its live data is observed for each new view (observeLiveData).
 */
public abstract class SettingsBaseFragment extends BaseFragment {

    public SettingsBaseFragment(int layoutRes) {
        super(layoutRes);
    }

    /** Reads the resources and settings the views show; runs before initViews. */
    public void loadSettingsData() {
    }

    /** Observes the live data the page shows, with the view's lifecycle. */
    public void observeLiveData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadSettingsData();
        super.onViewCreated(view, savedInstanceState);
        observeLiveData();
    }
}
