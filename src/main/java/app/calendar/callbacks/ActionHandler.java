package app.calendar.callbacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.android.calendar.main.CalendarViewModel;

import java.util.Map;

import analytics.Analytics;

/**
 * The calendar-permission check of a page (PermissionActivity and its MVP form): on every resume
 * the page learns whether the calendar may be read (onPermissionsChecked); a missing permission is
 * asked for once per page (hasRequestPermission survives recreation), and a grant is published to
 * the other screens (CalendarViewModel.holidayDataReady).
 */
public final class ActionHandler {
    public final BaseFragment fragment;
    public LifecycleOwner owner;
    public Request permissionRequest;
    public boolean hasRequestPermission;

    public ActionHandler(BaseFragment fragment) {
        this.fragment = fragment;
        this.owner = fragment;
        this.permissionRequest = new Request(fragment);
    }

    public void checkPermissions() {
        Analytics analytics = Analytics.getInstance();
        if (!analytics.hasPermissions() && !hasRequestPermission && permissionRequest != null
                && fragment.isAdded()) {
            hasRequestPermission = true;
            permissionRequest.launch();
            return;
        }
        fragment.onPermissionsChecked();
    }

    /** The result of the request: a grant is published, then the page is told. */
    public void onPermissionResult(Map<String, Boolean> result) {
        boolean granted = Analytics.getInstance().hasPermissions();
        if (granted) {
            CalendarViewModel viewModel = CalendarViewModel.getInstance();
            viewModel.holidayDataReady.setValue(Boolean.TRUE);
            viewModel.isRefreshing.setValue(Boolean.TRUE);
        }
        if (fragment.isAdded()) {
            fragment.onPermissionsChecked();
        }
    }

    /** The page's registered request for the calendar permissions. */
    public final class Request {
        public ActivityResultLauncher<String[]> launcher;

        public Request(Fragment fragment) {
            launcher = fragment.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), ActionHandler.this::onPermissionResult);
        }

        public void launch() {
            if (launcher != null) {
                launcher.launch(Analytics.permissions);
            }
        }

        public void release() {
            if (launcher != null) {
                launcher.unregister();
                launcher = null;
            }
        }
    }
}
