/*
 * A permission-chain step for background body sensors. request() either passes straight to the
 * next step, records an existing grant, asks through the invisible fragment, or records a denial;
 * the dialog's answer returns through onResult.
 */
package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.os.Build;

import java.util.Collections;

import permissions.SpecialPermissions;

/**
 * Body sensors in the background (Android 13+), asked for after BODY_SENSORS; denied without
 * asking while BODY_SENSORS is not granted.
 */
public final class BodySensorsTask extends BaseTask {
    public BodySensorsTask(PermissionBuilder builder) {
        super(builder);
    }

    @Override
    public void request() {
        String permission = SpecialPermissions.BODY_SENSORS_BACKGROUND;
        // Not asked for, or before Android 13: the step is skipped without touching the granted or
        // denied lists.
        if (!builder.specialPermissions.contains(permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            finish();
        } else if (isRuntimeGranted(permission)) {
            builder.grantedPermissions.add(permission);
            onGranted();
        } else if (isRuntimeGranted(Manifest.permission.BODY_SENSORS)) {
            builder.getInvisibleFragment().requestPermissions(this, new String[]{permission});
        } else {
            onDenied(Collections.singletonList(permission));
        }
    }

    @Override
    void onResult() {
        // settle re-checks the permission after the dialog and routes to onGranted or onDenied.
        settle(Collections.singletonList(SpecialPermissions.BODY_SENSORS_BACKGROUND));
    }
}
