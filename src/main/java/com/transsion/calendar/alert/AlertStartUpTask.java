package com.transsion.calendar.alert;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import analytics.Analytics;

public class AlertStartUpTask extends AlertHandleTask {

    public AlertStartUpTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static final Uri SCHEDULE_ALARMS_REMOVE_URI = Uri.withAppendedPath(CalendarContract.CONTENT_URI, "schedule_alarms_remove");

    @Override
    public final void handleAlerts(Context applicationContext) {
        // Waits 30 seconds (30000 ms) on the calling thread before handling alerts.
        SystemClock.sleep(30000L);
        Analytics analytics = Analytics.getInstance();
        // Without the calendar permissions (Analytics is their controller), neither the base
        // handling nor the alarm removal runs.
        if (analytics.isEnabled()) {
            super.handleAlerts(applicationContext);
            // Asks the calendar provider to remove its scheduled alarms.
            ContentResolver contentResolver = applicationContext.getContentResolver();
            ContentValues values = new ContentValues();
            contentResolver.update(SCHEDULE_ALARMS_REMOVE_URI, values, null, null);
        }
    }
}
