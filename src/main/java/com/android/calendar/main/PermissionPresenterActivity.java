/*
 * MVP counterpart of PermissionActivity with the same helper lifecycle. onCreate creates the
 * helper and subscribes to isAllDayVisible, onResume checks permissions, and onDestroy
 * unsubscribes and releases the helper. hasRequestPermission survives recreation through the saved
 * state, and onPermissionGranted runs only when Analytics reports the permissions held.
 */
package com.android.calendar.main;

import android.os.Bundle;

import com.android.calendar.base.mvp.IPresenter;

import analytics.Analytics;
import app.calendar.callbacks.ActionHandler;
import app.calendar.callbacks.BaseMvpFragment;
import app.calendar.callbacks.PermissionCallback;
import mvpview.IView;

public abstract class PermissionPresenterActivity<P extends IPresenter<V>, V extends IView> extends BaseMvpFragment<P, V> {
    public ActionHandler permissionHelper;

    /**
     * Does nothing by default; subclasses put their load-after-permission work here.
     */
    public void onPermissionGranted() {

    }

    /** Whether the page may query the calendar now (the permissions are held); CalendarView2 asks it. */
    public boolean isRefreshing() {
        return Analytics.getInstance().hasPermissions();
    }

    @Override
    public final void onPermissionsChecked() {
        if (Analytics.getInstance().hasPermissions()) {
            onPermissionGranted();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.permissionHelper = new ActionHandler(this);
        // Registered against the helper's owner; the same owner is used in onDestroy to remove it.
        CalendarViewModel.getInstance().isAllDayVisible.observe(this.permissionHelper.owner, new PermissionCallback(this.permissionHelper));
    }

    @Override
    public void onDestroy() {
        ActionHandler permissionHelper = this.permissionHelper;
        // Runs before the owner is set to null, because removeObservers needs it.
        CalendarViewModel.getInstance().isAllDayVisible.removeObservers(permissionHelper.owner);
        // Releases the permission request before dropping both references, so the helper keeps
        // nothing after destruction.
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
        // Saved so that a recreated fragment keeps the helper's request state.
        bundle.putBoolean("hasRequestPermission", this.permissionHelper.hasRequestPermission);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        ActionHandler permissionHelper = this.permissionHelper;
        // Null on first creation, so nothing is restored then.
        if (bundle != null) {
            permissionHelper.hasRequestPermission = bundle.getBoolean("hasRequestPermission");
        }
    }
}
