/*
 * Handles the right to change system settings for SpecialPermissionTask: isGranted asks
 * Settings.System.canWrite, and settingsIntent opens this app's write-settings screen, whose
 * return makes onResult check again.
 */
package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

/** Changing system settings (WRITE_SETTINGS). */
public final class WriteSettingsTask extends SpecialPermissionTask {
    public WriteSettingsTask(PermissionBuilder builder) {
        super(builder, Manifest.permission.WRITE_SETTINGS);
    }

    @Override
    boolean isGranted() {
        return Settings.System.canWrite(builder.getActivity());
    }

    @Override
    Intent settingsIntent() {
        return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri());
    }
}
