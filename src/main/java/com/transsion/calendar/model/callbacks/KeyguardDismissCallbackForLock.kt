/*
 * Once the keyguard is dismissed, recomputes the activity's display state as unlocked and starts a
 * permission request if calendar access is still missing.
 */
package com.transsion.calendar.model.callbacks

import android.app.KeyguardManager

class KeyguardDismissCallbackForLock(val activity: MainActivity): KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        activity.updateKeyguardLocked(false) { state, _ ->
            if (state == MainActivity.STATE_NO_PERMISSION) {
                activity.requestPermissions(null)
            }
        }
    }
}
