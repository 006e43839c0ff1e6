package com.transsion.calendar.model.callbacks

import android.app.KeyguardManager

/**
 * Callback to handle the result of dismissing the Keyguard.
 */
class DismissCallback(private val activity: MainActivity) : KeyguardManager.KeyguardDismissCallback() {

    /**
     * Called when the Keyguard is successfully dismissed.
     */
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        // Only success reaches the activity. A failed or cancelled dismissal keeps the base
        // behaviour and tells the activity nothing.
        activity.openAppSettings()
    }
}
