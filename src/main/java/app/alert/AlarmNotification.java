package app.alert;

import android.app.Notification;

/** A built alert notification and the channel it is posted on. */
public final class AlarmNotification {
    public final Notification notification;
    public final String channelId;

    public AlarmNotification(Notification notification, String channelId) {
        this.notification = notification;
        this.channelId = channelId;
    }
}
