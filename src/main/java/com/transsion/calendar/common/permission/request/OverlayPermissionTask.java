/*
 * Handles drawing over other apps for SpecialPermissionTask: isGranted asks
 * Settings.canDrawOverlays, and settingsIntent opens this app's overlay permission screen, after
 * which onResult checks again.
 */
package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

/** Drawing over other apps (SYSTEM_ALERT_WINDOW). */
public final class OverlayPermissionTask extends SpecialPermissionTask {
    public OverlayPermissionTask(PermissionBuilder builder) {
        super(builder, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    @Override
    boolean isGranted() {
        return Settings.canDrawOverlays(builder.getActivity());
    }

    @Override
    Intent settingsIntent() {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri());
    }
}
