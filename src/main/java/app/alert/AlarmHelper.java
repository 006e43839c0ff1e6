package app.alert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.transsion.calendar.alert.AlertReceiver;

import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AlarmManager calls of the app: broadcast PendingIntents and exact alarms that fall back to
 * inexact ones where the app may not set exact alarms.
 */
public final class AlarmHelper {

    private AlarmHelper() {
    }

    /**
     * A broadcast PendingIntent for the intent; the same action, data, component and request code
     * give the same PendingIntent, so it can be cancelled or replaced later.
     */
    public static PendingIntent createPendingIntent(Context context, Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createBroadcast(Context context, Intent intent, int requestCode) {
        return createPendingIntent(context, intent, requestCode);
    }

    /** Sets an alarm of the given type (AlarmManager.RTC, ELAPSED_REALTIME_WAKEUP …). */
    public static void schedule(Context context, int type, long triggerAtMillis, PendingIntent operation) {
        if (operation == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        boolean exactAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
        try {
            if (exactAllowed) {
                alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else {
                alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
            }
        } catch (SecurityException e) {
            // Exact alarms were revoked meanwhile.
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
        }
    }

    public static void scheduleAlarm(Context context, int type, long triggerAtMillis, PendingIntent operation) {
        schedule(context, type, triggerAtMillis, operation);
    }

    public static void cancel(Context context, PendingIntent operation) {
        if (operation == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(operation);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        cancel(context, operation);
    }

    /**
     * Sets the reminder alarm: at alarmTime AlertReceiver gets EVENT_REMINDER with data
     * content://com.android.calendar/<alarmTime>, as the provider's own reminder alarm. A quiet
     * alarm (RTC) does not wake the device.
     */
    public static void scheduleAlarm(Context context, long alarmTime, boolean quiet) {
        Intent intent = new Intent(CalendarContract.ACTION_EVENT_REMINDER,
                Uri.withAppendedPath(CalendarContract.CONTENT_URI, Long.toString(alarmTime)));
        intent.setClass(context, AlertReceiver.class);
        intent.putExtra(CalendarContract.CalendarAlerts.ALARM_TIME, alarmTime);
        schedule(context, quiet ? AlarmManager.RTC : AlarmManager.RTC_WAKEUP, alarmTime,
                createPendingIntent(context, intent, 0));
    }

    /**
     * The event's time as the alert shows it: date and time span, or the day(s) of an all-day
     * event (kept in UTC by the provider).
     */
    public static String formatTimeRange(Context context, long start, long end, boolean allDay) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        String timeZone;
        if (allDay) {
            timeZone = "UTC";
        } else {
            flags |= DateUtils.FORMAT_SHOW_TIME;
            if (DateFormat.is24HourFormat(context)) {
                flags |= DateUtils.FORMAT_24HOUR;
            }
            timeZone = TimeZone.getDefault().getID();
        }
        StringBuilder builder = new StringBuilder();
        DateUtils.formatDateRange(context, new Formatter(builder, Locale.getDefault()), start, end, flags, timeZone);
        return builder.toString();
    }
}
