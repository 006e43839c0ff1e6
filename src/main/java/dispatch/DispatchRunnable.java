/*
 * Runs one of two deferred actions chosen by kind, casting first, second and third to the types
 * that branch expects, so a mismatched argument fails with ClassCastException. Kind 1 always
 * answers its JsResponder exactly once. Kind 3 marks the alert dismissed in the calendar provider
 * whichever of its two stopping paths it takes. Any other kind throws IllegalStateException.
 */
package dispatch;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract.CalendarAlerts;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.calendar.alerts.AlertEventInfo;
import com.transsion.calendar.alert.AlertManager;
import com.transsion.calendar.fragment.jsmethod.WebViewJsBridge;

import java.util.HashMap;

import app.jsbridge.JsResponder;
import app.util2.LogUtils;

/**
 * One Runnable for several posted actions; kind picks the branch and the types its arguments
 * must have. Kind 1 (UI thread): shows a web page's hint and answers it. Kind 3 (alert thread):
 * closes an alert from its notification.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Leaves third null, which suits kind 3, the branch that never reads it.
     */
    public DispatchRunnable(Object first, int kind, Object second) {
        this(kind, first, second, null);
    }

    public DispatchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                WebViewJsBridge bridge = (WebViewJsBridge) first;
                String hint = (String) second;
                JsResponder responder = (JsResponder) third;
                Activity activity = bridge.host.getActivity();
                HashMap<String, Object> result = new HashMap<>();
                if (activity == null || activity.isFinishing()) {
                    // The page still gets an answer when there is no usable activity: code -1
                    // instead of 0.
                    result.put("code", -1);
                } else {
                    // A null or empty hint skips the toast but still counts as success, code 0.
                    if (!TextUtils.isEmpty(hint)) {
                        Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                    }
                    result.put("code", 0);
                }
                responder.respond(result);
                return;
            }
            case 3: {
                AlertManager manager = (AlertManager) first;
                AlertEventInfo alert = (AlertEventInfo) second;
                AlertEventInfo current = manager.getCurrentAlert();
                // The ringing (current) alert stops; any other alert only loses its notification.
                if (current != null && current.alertId == alert.alertId) {
                    manager.stopAlarmInternal();
                } else {
                    manager.notifications.cancelNotification(alert.getNotificationId());
                }
                ContentValues values = new ContentValues();
                // Both branches then write STATE_DISMISSED to the alert's own row, addressed by
                // its alertId.
                values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_DISMISSED);
                manager.context.getContentResolver().update(
                        ContentUris.withAppendedId(CalendarAlerts.CONTENT_URI, alert.alertId), values, null, null);
                LogUtils.debugWithTag("AlertManager", "alert closed:" + alert);
                return;
            }
            default:
                // Reached only for a kind other than 1 or 3.
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
