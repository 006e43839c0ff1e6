/*
 * Posts and cancels notifications by integer id through the system NotificationManager, and makes
 * sure the alert channels exist before each post. If the manager is missing, both calls do
 * nothing. A post refused for lack of permission is logged instead of thrown.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import app.alert.AlarmNotification;
import app.alert.AlertNotificationBuilder;
import app.util2.LogUtils;

/** Posts and removes the app's alert notifications, one per alert id. */
public final class CalendarSingleton {
    private final Context context;
    private final NotificationManager manager;

    public CalendarSingleton(Context context) {
        // Keeping the application context when there is one stops this object from holding on to
        // an activity that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(int id, AlarmNotification notification) {
        if (manager == null || notification == null) {
            return;
        }
        AlertNotificationBuilder.ensureChannels(context);
        try {
            manager.notify(id, notification.notification);
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted: the reminder cannot be shown.
            LogUtils.errorWithTag("CalendarSingleton", "notify failed: " + e.getMessage());
        }
    }

    public void cancelNotification(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
