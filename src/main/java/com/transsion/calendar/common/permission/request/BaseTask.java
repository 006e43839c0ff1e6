package com.transsion.calendar.common.permission.request;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.accessibility.ViewCallback;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionScope;
import rationale.Rationale;

/**
 * One step of a permission request. request() asks for this step's permissions (or passes at once
 * when there is nothing to ask); onGranted/onDenied record the outcome and hand over to next, and
 * the last step ends the request.
 */
public abstract class BaseTask implements PermissionRequest {
    public BaseTask next;
    protected final PermissionBuilder builder;

    protected BaseTask(PermissionBuilder builder) {
        this.builder = builder;
    }

    /** Asks the fragment's launchers' result back into this step: re-reads the permissions' state. */
    abstract void onResult();

    @Override
    public void onGranted() {
        finish();
    }

    @Override
    public void onDenied(List<String> list) {
        builder.deniedPermissions.addAll(list);
        builder.grantedPermissions.removeAll(list);
        Object callback = builder.explainCallback;
        if (callback instanceof ViewCallback && !list.isEmpty()) {
            ((ViewCallback) callback).showPermissionDeniedToast(new PermissionScope(builder, this), new ArrayList<>(list), false);
        }
        finish();
    }

    /** No explanation is shown before asking; the denied-permission callback explains afterwards. */
    @Override
    public Rationale getRationale() {
        return null;
    }

    protected final void finish() {
        if (next != null) {
            next.request();
        } else {
            builder.finish();
        }
    }

    protected final boolean isRuntimeGranted(String permission) {
        return ContextCompat.checkSelfPermission(builder.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Ends the step from the permissions' current state. */
    protected final void settle(List<String> permissions) {
        List<String> denied = builder.notGranted(permissions, this::isRuntimeGranted);
        if (denied.isEmpty()) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }
}
