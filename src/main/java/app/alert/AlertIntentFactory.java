package app.alert;

import android.content.Context;
import android.content.Intent;

import com.android.calendar.alarm.AlarmActivity;
import com.android.calendar.alerts.AlertEventInfo;

/** Intents that open an alert's screen on the main display. */
public final class AlertIntentFactory {
    private AlertIntentFactory() {
    }

    /** Opens the full-screen alarm screen for the alert, as a new task over the lock screen. */
    public static Intent createAlertIntent(Context context, AlertEventInfo alertInfo) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("alertEventInfo", alertInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }
}
