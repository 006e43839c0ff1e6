/*
 * Requests a forced sync of the calendar provider authority and then disables itself, so only the
 * first broadcast received while enabled syncs. Once the receiver is already disabled, it logs and
 * returns without syncing.
 */
package com.android.calendar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.regex.Pattern;

import app.calendar.dispatch.AppUtils;

public class UpgradeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Pattern pattern = AppUtils.pattern;
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, UpgradeReceiver.class);
        Log.i("Calendar", "trySyncAndDisableUpgradeReceiver");
        // State 2 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED.
        if (packageManager.getComponentEnabledSetting(componentName) == 2) {
            Log.i("Calendar", "The upgrade receiver has been disabled，so no need to sync");
            return;
        }
        Log.i("Calendar", "ContentResolver.requestSync");
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", true);
        // A null account asks for a sync of every account; "force" is the key of
        // ContentResolver.SYNC_EXTRAS_MANUAL.
        ContentResolver.requestSync(null, CalendarContract.Calendars.CONTENT_URI.getAuthority(), bundle);
        // Flag 1 is PackageManager.DONT_KILL_APP, so disabling the receiver does not stop the
        // running app.
        packageManager.setComponentEnabledSetting(componentName, 2, 1);
    }
}
