/*
 * Turns four system broadcasts into ScreenStateListener calls. The constructor builds the filter,
 * and the owner registers an InnerReceiver built on this helper and sets listener. Each broadcast
 * goes to whatever listener is set at that moment.
 */
package com.transsion.calendar.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Screen on/off, unlock and home/recents broadcasts for a screen shown over the lock screen; the
 * owner registers an InnerReceiver with intentFilter and keeps it in receiver.
 */
public final class ScreenHelper {
    public final Context context;
    public final IntentFilter intentFilter;
    public BroadcastReceiver receiver;
    /**
     * May stay null or be cleared; broadcasts that arrive meanwhile are dropped, not queued.
     */
    public ScreenStateListener listener;

    public ScreenHelper(Context context) {
        this.context = context;
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        this.intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // CLOSE_SYSTEM_DIALOGS is the one broadcast that tells a home press from a recents press,
        // through its "reason" extra.
        this.intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();

        void onHomeKey();

        void onRecentKey();

        void onUserPresent();
    }

    /**
     * Holds the helper rather than its listener, so the listener can change without registering
     * the receiver again.
     */
    public static final class InnerReceiver extends BroadcastReceiver {
        private final ScreenHelper helper;

        public InnerReceiver(ScreenHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read on every broadcast, so one set after registration still gets
            // later events.
            ScreenStateListener listener = helper.listener;
            String action = intent.getAction();
            if (listener == null || action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    listener.onScreenOn();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    listener.onScreenOff();
                    break;
                case Intent.ACTION_USER_PRESENT:
                    listener.onUserPresent();
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra("reason");
                    // Any other reason, or none, calls nothing.
                    if ("homekey".equals(reason)) {
                        listener.onHomeKey();
                    } else if ("recentapps".equals(reason)) {
                        listener.onRecentKey();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
