/*
 * Turns an AlertEventInfo into an AlarmNotification. baseBuilder fills in the title, the time text
 * (from AlarmHelper.formatTimeRange plus the location), the expanded text with the description,
 * and the timestamp. build makes a reminder that opens the event when tapped.
 * buildAlarmNotification makes an ongoing notification whose tap and full-screen intent open the
 * alarm screen. Both add snooze and stop actions through addActions, sent to DismissAlertActivity
 * or AlarmService. Each build method calls ensureChannels first, so the channel exists before the
 * notification is posted.
 */
package app.alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.calendar.R;
import com.android.calendar.alerts.AlertEventInfo;
import com.transsion.calendar.alert.AlarmService;
import com.transsion.calendar.alert.DismissAlertActivity;

/**
 * Builds the notifications of due reminders: a heads-up reminder with snooze and dismiss
 * actions, or, for an alarm reminder, the ongoing alarm notification whose full-screen intent
 * opens the alarm screen. A quiet notification (a snoozed alert reposted) makes no sound.
 */
public final class AlertNotificationBuilder {
    /**
     * Once created, a channel keeps its importance and sound in the system, so editing
     * ensureChannels does not change channels that already exist on a device.
     */
    public static final String CHANNEL_REMINDER = "calendar_reminder";
    public static final String CHANNEL_ALARM = "calendar_alarm";
    public static final String CHANNEL_QUIET = "calendar_reminder_quiet";

    private AlertNotificationBuilder() {
    }

    public static AlarmNotification build(Context context, AlertEventInfo alert) {
        return build(context, alert, false);
    }

    /** A reminder notification; its actions go to DismissAlertActivity. */
    public static AlarmNotification build(Context context, AlertEventInfo alert, boolean quiet) {
        ensureChannels(context);
        // A quiet repost uses the low-importance silent channel, and the settings below (low
        // priority, no defaults, silent) keep it from sounding or peeking.
        String channel = quiet ? CHANNEL_QUIET : CHANNEL_REMINDER;
        NotificationCompat.Builder builder = baseBuilder(context, alert, channel)
                .setContentIntent(viewEventIntent(context, alert))
                .setPriority(quiet ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setDefaults(quiet ? 0 : NotificationCompat.DEFAULT_ALL)
                .setOnlyAlertOnce(quiet)
                .setSilent(quiet)
                .setAutoCancel(true);
        addActions(context, builder, alert, false);
        return new AlarmNotification(builder.build(), channel);
    }

    /**
     * The notification of a ringing alarm: ongoing, on the alarm channel (AlarmService plays the
     * sound), opening the alarm screen full screen; its actions go to AlarmService.
     */
    public static AlarmNotification buildAlarmNotification(Context context, AlertEventInfo alert, boolean quiet) {
        ensureChannels(context);
        Intent screen = AlertIntentFactory.createAlertIntent(context, alert);
        // Use 0 of requestCode, so each alert has its own alarm-screen intent and does not replace
        // another alert's.
        PendingIntent screenIntent = PendingIntent.getActivity(context, requestCode(alert, 0), screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = baseBuilder(context, alert, quiet ? CHANNEL_QUIET : CHANNEL_ALARM)
                .setContentIntent(screenIntent)
                .setFullScreenIntent(screenIntent, !quiet)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setOngoing(true)
                .setSilent(true)
                .setAutoCancel(false);
        addActions(context, builder, alert, true);
        // The channel is chosen here by the same test as the builder's, so the returned id matches
        // the one the notification was built on.
        return new AlarmNotification(builder.build(), quiet ? CHANNEL_QUIET : CHANNEL_ALARM);
    }

    private static NotificationCompat.Builder baseBuilder(Context context, AlertEventInfo alert, String channel) {
        String when = AlarmHelper.formatTimeRange(context, alert.eventStart, alert.eventEnd, alert.eventAllDay);
        // The text is "<time>  <location>", with the location after two spaces. The expanded text
        // adds the description on a new line when there is one.
        String text = TextUtils.isEmpty(alert.eventLocation) ? when : when + "  " + alert.eventLocation;
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(alert.eventName)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(
                        TextUtils.isEmpty(alert.eventDescription) ? text : text + "\n" + alert.eventDescription))
                .setWhen(alert.eventAlarmTime)
                .setShowWhen(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    }

    private static void addActions(Context context, NotificationCompat.Builder builder, AlertEventInfo alert,
                                   boolean toService) {
        builder.addAction(0, context.getString(R.string.alarm_snooze),
                actionIntent(context, alert, "snoozeAlert", toService));
        builder.addAction(0, context.getString(R.string.alarm_stop),
                actionIntent(context, alert, "closeAlert", toService));
    }

    /** "snoozeAlert" / "closeAlert" with the alert, handled by DismissAlertActivity.handleIntent. */
    private static PendingIntent actionIntent(Context context, AlertEventInfo alert, String action, boolean toService) {
        // Snooze takes use 1 and stop takes use 2. With 0 for the alarm screen and 3 for the event
        // view, each alert gets four different codes.
        int code = requestCode(alert, "snoozeAlert".equals(action) ? 1 : 2);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (toService) {
            Intent intent = new Intent(context, AlarmService.class).setAction(action).putExtra("alertEventInfo", alert);
            return PendingIntent.getService(context, code, intent, flags);
        }
        // NEW_TASK is needed to start an activity from outside an activity, and NO_HISTORY keeps
        // DismissAlertActivity off the back stack.
        Intent intent = new Intent(context, DismissAlertActivity.class).setAction(action)
                .putExtra("alertEventInfo", alert)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return PendingIntent.getActivity(context, code, intent, flags);
    }

    /** Opens the event in the app's event view at this occurrence. */
    private static PendingIntent viewEventIntent(Context context, AlertEventInfo alert) {
        // The intent is limited to this app's package. The begin and end extras select this
        // occurrence of a recurring event.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, alert.eventId))
                .setPackage(context.getPackageName())
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, alert.eventStart)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, alert.eventEnd)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, alert.eventAllDay)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode(alert, 3), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Distinct per alert and use, so the pending intents of two alerts never replace each other. */
    private static int requestCode(AlertEventInfo alert, int use) {
        // Example: alertId 7 gives 28 to 31, and alertId 8 starts at 32, so the blocks of
        // neighbouring alerts do not overlap.
        return (int) (alert.alertId * 4 + use);
    }

    public static void ensureChannels(Context context) {
        // Channels exist only from Android 8. Below that, the channel id passed to
        // NotificationCompat.Builder is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The reminder channel's presence is taken as proof that all three exist, since they are
        // created together below.
        if (manager == null || manager.getNotificationChannel(CHANNEL_REMINDER) != null) {
            return;
        }
        // All three channels show the app name as their user-visible name.
        String name = context.getString(R.string.app_name);
        NotificationChannel reminder = new NotificationChannel(CHANNEL_REMINDER, name, NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel alarm = new NotificationChannel(CHANNEL_ALARM, name, NotificationManager.IMPORTANCE_HIGH);
        // AlarmService plays the alarm sound itself.
        alarm.setSound(null, null);
        NotificationChannel quiet = new NotificationChannel(CHANNEL_QUIET, name, NotificationManager.IMPORTANCE_LOW);
        quiet.setSound(null, null);
        // Creating a channel whose id already exists does not reset the importance or sound the
        // user set.
        manager.createNotificationChannel(reminder);
        manager.createNotificationChannel(alarm);
        manager.createNotificationChannel(quiet);
    }
}
