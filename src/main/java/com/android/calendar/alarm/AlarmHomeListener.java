/*
 * Turns system broadcasts received while an alarm screen is up into calls on a Callback. The
 * constructor prepares a filter for ACTION_CLOSE_SYSTEM_DIALOGS and ACTION_SCREEN_OFF. The inner
 * HomeKeyReceiver reads the listener that setListener stored at the moment each broadcast arrives,
 * so the callback can be set or changed after registration.
 */
package com.android.calendar.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's "close system dialogs" broadcast (home, recents, lock) and screen-off
 * while an alarm screen shows, and reports them to its callback.
 */
public final class AlarmHomeListener {
    public final Context context;
    public final IntentFilter intentFilter;
    public BroadcastReceiver receiver;
    private Callback listener;

    public AlarmHomeListener(Context context) {
        this.context = context;
        this.intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onRecentAppsPressed();

        void onScreenLocked();

        void onHomePressed();

        void onOtherReason();
    }

    /** Registered by the alarm screen; passes each broadcast on to the callback. */
    public final class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The callback is copied to a local once, so the whole dispatch uses the same callback
            // even if setListener runs meanwhile; with no listener the broadcast is ignored.
            Callback callback = listener;
            if (callback == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                callback.onScreenLocked();
                return;
            }
            // The close-system-dialogs broadcast carries a "reason" extra. "lock" goes to
            // onScreenLocked just as screen-off does, and a missing or unknown reason goes to
            // onOtherReason.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                callback.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                callback.onRecentAppsPressed();
            } else if ("lock".equals(reason)) {
                callback.onScreenLocked();
            } else {
                callback.onOtherReason();
            }
        }
    }
}
