package com.transsion.calendar.alert

import android.app.KeyguardManager
import android.content.Context
import app.util2.AppHolder

/** Keyguard state the alert path checks. */
object KeyguardUtils {
    /** The keyguard is up, so an alarm shows over the lock screen rather than in an app. */
    @JvmStatic
    val isAlarmShowing: Boolean
        get() = (AppHolder.getContext().getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            ?.isKeyguardLocked == true
}
