/*
 * Ties screen-state broadcasts to a LockScreenActivity's lifecycle: onCreate builds a ScreenHelper
 * on the application context, sends screen-off to closeIfAllowed and user-present to
 * onScreenUnlocked, and registers its receiver; onDestroy unregisters it.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.transsion.calendar.common.ScreenHelper

class KeyguardLockHandler(private val activity: LockScreenActivity) : DefaultLifecycleObserver {

    /**
     * Set only in onCreate; onDestroy reading it first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenHelper: ScreenHelper

    override fun onCreate(owner: LifecycleOwner) {
        val applicationContext = activity.applicationContext
        screenHelper = ScreenHelper(applicationContext)

        screenHelper.listener = object : ScreenHelper.ScreenStateListener {
            override fun onScreenOff() {
                activity.closeIfAllowed()
            }

            // Screen on, home and recent keys need no action here.
            override fun onScreenOn() {
            }

            override fun onHomeKey() {
            }

            override fun onRecentKey() {
            }

            override fun onUserPresent() {
                activity.onScreenUnlocked()
            }
        }

        // Register the screen state receiver only once
        if (screenHelper.receiver == null) {
            val receiver = ScreenHelper.InnerReceiver(screenHelper)
            // The flag overload of registerReceiver exists from Android 13; older versions take
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationContext.registerReceiver(receiver, screenHelper.intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                applicationContext.registerReceiver(receiver, screenHelper.intentFilter)
            }
            screenHelper.receiver = receiver
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val receiver = screenHelper.receiver
        if (receiver != null) {
            screenHelper.context.unregisterReceiver(receiver)
            // Cleared so a repeated onDestroy does not unregister twice.
            screenHelper.receiver = null
        }
    }
}
