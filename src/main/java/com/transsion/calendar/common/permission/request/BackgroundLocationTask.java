package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.os.Build;

import java.util.Collections;

/**
 * Location in the background, asked for on its own after foreground location (Android 10+); it is
 * denied without asking while no foreground location permission is granted.
 */
public final class BackgroundLocationTask extends BaseTask {
    public BackgroundLocationTask(PermissionBuilder builder) {
        super(builder);
    }

    @Override
    public void request() {
        String permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        if (!builder.specialPermissions.contains(permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            finish();
        } else if (isRuntimeGranted(permission)) {
            builder.grantedPermissions.add(permission);
            onGranted();
        } else if (isRuntimeGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || isRuntimeGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            builder.getInvisibleFragment().requestPermissions(this, new String[]{permission});
        } else {
            onDenied(Collections.singletonList(permission));
        }
    }

    @Override
    void onResult() {
        settle(Collections.singletonList(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }
}
