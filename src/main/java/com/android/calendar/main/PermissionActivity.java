/*
 * Base fragment that ties a permission helper to its lifecycle. onCreate builds the helper and
 * observes the shared view model's isAllDayVisible through a PermissionCallback, and onResume asks
 * the helper to check permissions. onDestroy removes the observer and releases the helper, and
 * hasRequestPermission is carried across recreation in the saved-state bundle. Subclasses override
 * onPermissionGranted.
 */
package com.android.calendar.main;

import android.os.Bundle;

import analytics.Analytics;
import app.calendar.callbacks.ActionHandler;
import app.calendar.callbacks.BaseFragment;
import app.calendar.callbacks.PermissionCallback;

public abstract class PermissionActivity extends BaseFragment {
    public ActionHandler permissionHelper;

    /**
     * Does nothing by default; onPermissionsChecked calls it only while Analytics reports the
     * permissions held.
     */
    public void onPermissionGranted() {

    }

    @Override
    public final void onPermissionsChecked() {
        Analytics analytics = Analytics.getInstance();
        if (analytics.hasPermissions()) {
            onPermissionGranted();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.permissionHelper = new ActionHandler(this);
        // The observer is bound to the helper's owner, so onDestroy must remove it through that
        // same owner.
        CalendarViewModel.getInstance().isAllDayVisible.observe(this.permissionHelper.owner, new PermissionCallback(this.permissionHelper));
    }

    @Override
    public void onDestroy() {
        ActionHandler permissionHelper = this.permissionHelper;
        // Observers are removed before owner is nulled, since removal needs the owner.
        CalendarViewModel.getInstance().isAllDayVisible.removeObservers(permissionHelper.owner);
        permissionHelper.permissionRequest.release();
        permissionHelper.permissionRequest = null;
        permissionHelper.owner = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.permissionHelper.checkPermissions();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("hasRequestPermission", this.permissionHelper.hasRequestPermission);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        ActionHandler permissionHelper = this.permissionHelper;
        // The bundle is null on first creation, so the helper keeps its own starting value.
        if (bundle != null) {
            permissionHelper.hasRequestPermission = bundle.getBoolean("hasRequestPermission");
        }
    }
}
