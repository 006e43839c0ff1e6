/*
 * Logs every broadcast action it receives, and snoozes the current alarm through the shared
 * AlertManager only when the action is the alarm timeout.
 */
package com.transsion.calendar.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.LogUtils;
import app.util2.StringUtils;

/**
 * Handles the alarm timeout broadcast.
 */
public class AlarmTimeoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debugWithTag("AlertManager", "========onReceive timeout action:" + action);
        // Any other action is only logged.
        if (StringUtils.equalsNullSafe("com.transsion.calendar.alert.alarm.timeout", action)) {
            AlertManager.INSTANCE.snoozeAlarm();
        }
    }
}
