package com.transsion.calendar.common.permission.request;

import android.content.Intent;
import android.net.Uri;

import java.util.Collections;

/**
 * A special permission the user grants on its own settings screen. It is asked for only when it
 * is among the request's special permissions.
 */
abstract class SpecialPermissionTask extends BaseTask {
    private final String permission;

    SpecialPermissionTask(PermissionBuilder builder, String permission) {
        super(builder);
        this.permission = permission;
    }

    /** Whether the system reports the permission granted. */
    abstract boolean isGranted();

    /** The settings screen where the user grants it. */
    abstract Intent settingsIntent();

    Uri packageUri() {
        return Uri.parse("package:" + builder.getActivity().getPackageName());
    }

    @Override
    public void request() {
        if (!builder.specialPermissions.contains(permission)) {
            finish();
        } else if (isGranted()) {
            builder.grantedPermissions.add(permission);
            onGranted();
        } else {
            builder.getInvisibleFragment().startSettings(this, settingsIntent());
        }
    }

    @Override
    void onResult() {
        if (isGranted()) {
            builder.grantedPermissions.add(permission);
            onGranted();
        } else {
            onDenied(Collections.singletonList(permission));
        }
    }
}
