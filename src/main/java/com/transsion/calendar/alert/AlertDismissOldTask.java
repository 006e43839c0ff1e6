/*
 * Runs as background work that marks calendar alerts as dismissed once their event has ended while
 * they are still in the scheduled state. It acts only when write access to the calendar is
 * granted, and it reports success in every case, so a missing permission does not lead to a retry.
 */
package com.transsion.calendar.alert;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import compat.ResourceHelper;
import app.util2.AppHolder;

public class AlertDismissOldTask extends Worker {

    public AlertDismissOldTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        Context applicationContext = AppHolder.getContext();
        if (ResourceHelper.checkSelfPermission(applicationContext, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            ContentResolver resolver = applicationContext.getContentResolver();
            final long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED);
            String params[] = new String[] {Long.toString(now), Integer.toString(CalendarContract.CalendarAlerts.STATE_SCHEDULED)};
            // The arguments fill the placeholders in order, end before now and state equal to
            // scheduled; an alert whose event ended an hour ago and never fired becomes dismissed,
            // while one still running is left alone.
            resolver.update(CalendarContract.CalendarAlerts.CONTENT_URI, values,
                    "end<? AND state=?", params);
        }
        return new ListenableWorker.Result.Success();
    }
}
