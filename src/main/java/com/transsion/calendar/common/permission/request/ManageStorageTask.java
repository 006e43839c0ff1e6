/*
 * Handles all-files access for SpecialPermissionTask: isGranted reads
 * Environment.isExternalStorageManager, and settingsIntent opens this app's all-files access
 * screen. Below Android 11 (SDK_INT < R) isGranted returns true, so request records the permission
 * as granted and never opens settings.
 */
package com.transsion.calendar.common.permission.request;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import permissions.SpecialPermissions;

/** All-files access (MANAGE_EXTERNAL_STORAGE), from Android 11; granted by nature before. */
public final class ManageStorageTask extends SpecialPermissionTask {
    public ManageStorageTask(PermissionBuilder builder) {
        super(builder, SpecialPermissions.MANAGE_EXTERNAL_STORAGE);
    }

    @Override
    boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    @Override
    Intent settingsIntent() {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri());
    }
}
