package com.transsion.calendar.model.callbacks

import android.app.KeyguardManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.calendar.base.ui.ThemeActivity

abstract class LockScreenActivity : ThemeActivity() {
    private val closeMessage = 1

    /**
     * Runs on the main looper, so the delayed finish() happens on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == closeMessage) {
            finish()
            true
        } else {
            false
        }
    }

    abstract fun isDismissAllowed(): Boolean

    open fun onScreenUnlocked() {
    }

    /**
     * Called on screen off. Subclasses decide through isDismissAllowed.
     */
    open fun closeIfAllowed() {
        if (isDismissAllowed()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(KeyguardLockHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the foreground within the delay cancels a pending close.
        handler.removeMessages(closeMessage)
    }

    /**
     * If dismissal is allowed and the keyguard is locked when stopped, the activity closes after
     * 1000 ms unless it resumes first.
     */
    final override fun onStop() {
        super.onStop()
        if (!isDismissAllowed()) {
            return
        }
        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isKeyguardLocked) {
            // Removing first keeps at most one close message pending.
            handler.removeMessages(closeMessage)
            val msg: Message = handler.obtainMessage(closeMessage)
            handler.sendMessageDelayed(msg, 1000)
        }
    }
}
