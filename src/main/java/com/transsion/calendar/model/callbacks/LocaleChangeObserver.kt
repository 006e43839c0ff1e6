/*
 * Receives locale, time zone, time and date change broadcasts between its lifecycle's onCreate and
 * onDestroy, and calls Callback.onChanged for each one.
 */
package com.transsion.calendar.model.callbacks

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Suppressed because the pre-Android 13 branch registers without an export flag.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
class LocaleChangeObserver(private val context: Context, callback: Callback) :
    DefaultLifecycleObserver {

    private val callback: Callback = callback

    /**
     * Locale, time zone, time and date changes reach the callback.
     */
    private val localeChangeReceiver = object : BroadcastReceiver() {
        // Runs on the main thread, since no Handler is given at registration; the action check
        // repeats the filter, so other actions are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_LOCALE_CHANGED == action ||
                Intent.ACTION_TIMEZONE_CHANGED == action ||
                Intent.ACTION_TIME_CHANGED == action ||
                Intent.ACTION_DATE_CHANGED == action
            ) {
                callback.onChanged()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_LOCALE_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(localeChangeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(localeChangeReceiver, filter)
        }
    }

    /**
     * Must follow a matching onCreate: unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        context.unregisterReceiver(localeChangeReceiver)
    }

    /**
     * Implemented by the owner; onChanged gets no detail of which change happened.
     */
    interface Callback {
        fun onChanged()
    }
}
