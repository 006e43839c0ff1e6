package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notifications, when they are asked for as a special permission (the app's notification
 * settings) rather than as Android 13's runtime permission.
 */
public final class NotificationPermissionTask extends SpecialPermissionTask {
    public NotificationPermissionTask(PermissionBuilder builder) {
        super(builder, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    boolean isGranted() {
        return NotificationManagerCompat.from(builder.getActivity()).areNotificationsEnabled();
    }

    @Override
    Intent settingsIntent() {
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, builder.getActivity().getPackageName());
    }
}
