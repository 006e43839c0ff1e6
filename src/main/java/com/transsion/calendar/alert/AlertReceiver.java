/*
 * Turns each broadcast it receives into a uniquely named WorkManager job, so the alert work runs
 * after onReceive returns. The unique name decides whether a new broadcast queues behind, or
 * replaces, work already waiting.
 */
package com.transsion.calendar.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.util2.LogUtils;

/**
 * Receives the calendar provider's EVENT_REMINDER alarm and the boot and clock changes, and
 * hands the work to the alert tasks through WorkManager.
 */
public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debugWithTag("AlertReceiver", "onReceive " + action + " " + intent.getData());
        // A broadcast with no action is only logged.
        if (action == null) {
            return;
        }
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        switch (action) {
            case CalendarContract.ACTION_EVENT_REMINDER:
                // APPEND_OR_REPLACE puts a new reminder behind a pending or running alertHandle
                // job, so reminders are handled in turn. If that chain had failed or been
                // cancelled, the new job starts a fresh one.
                workManager.enqueueUniqueWork("alertHandle", ExistingWorkPolicy.APPEND_OR_REPLACE,
                        new OneTimeWorkRequest.Builder(AlertHandleTask.class).build());
                break;
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_LOCKED_BOOT_COMPLETED:
                // REPLACE cancels an unfinished job of the same name, so the locked and normal
                // boot broadcasts leave one run of each. The two names are separate chains with no
                // order between them.
                workManager.enqueueUniqueWork("alertDismissOld", ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(AlertDismissOldTask.class).build());
                workManager.enqueueUniqueWork("alertStartUp", ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(AlertStartUpTask.class).build());
                break;
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                // Time and zone changes share one name, so a burst of them leaves only the latest
                // job.
                workManager.enqueueUniqueWork("alertTimeChange", ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(AlertTimeChangeTask.class).build());
                break;
            default:
                break;
        }
    }
}
