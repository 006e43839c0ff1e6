/*
 * Re-arms alarms for calendar alerts that came due during the last day while their events are
 * still in progress, then continues with the shared alert handling of the parent task. The
 * re-arming needs read access to the calendar; the parent step runs whether or not it was granted.
 */
package com.transsion.calendar.alert;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract.CalendarAlerts;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.alert.AlarmHelper;
import compat.ResourceHelper;

public class AlertTimeChangeTask extends AlertHandleTask {
    public AlertTimeChangeTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final void handleAlerts(Context applicationContext) {
        if (ResourceHelper.checkSelfPermission(applicationContext, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            final long now = System.currentTimeMillis();
            Cursor cursor;
            long previousAlarmTime = -1;
            long alarmTime;
            // Scheduled alerts whose alarm time passed within the last day and whose event has not ended.
            cursor = applicationContext.getContentResolver().query(
                    CalendarAlerts.CONTENT_URI,
                    new String[] {CalendarAlerts.ALARM_TIME},
                    CalendarAlerts.STATE + "=" + CalendarAlerts.STATE_SCHEDULED +
                    " AND " + CalendarAlerts.ALARM_TIME + "<? AND " + CalendarAlerts.ALARM_TIME + ">? AND " + CalendarAlerts.END + ">=?",
                    new String[]{Long.toString(now), Long.toString(now - 86400000L), Long.toString(now)},
                    CalendarAlerts.ALARM_TIME + " ASC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        alarmTime = cursor.getLong(0);
                        // Rows come sorted by alarm time, so equal times are adjacent and
                        // comparing with the previous one is enough to skip repeats; alarm times
                        // 10:00, 10:00, 10:05 schedule two alarms.
                        if (previousAlarmTime != alarmTime) {
                            AlarmHelper.scheduleAlarm(applicationContext, alarmTime, false);
                            previousAlarmTime = alarmTime;
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if scheduling throws.
                    cursor.close();
                }
            }
        }
        super.handleAlerts(applicationContext);
    }
}
