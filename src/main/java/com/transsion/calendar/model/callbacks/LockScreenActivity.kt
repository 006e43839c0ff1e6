package com.transsion.calendar.model.callbacks

import android.app.KeyguardManager
import android.content.pm.ActivityInfo
import android.os.Build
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

    open fun isDismissAllowed(): Boolean = false

    /**
     * Whether the screen may turn to landscape while it shows over the keyguard.
     */
    open fun isLandscape(): Boolean = false

    /**
     * Whether the screen was opened over the keyguard; read in onCreate, so subclasses set it before.
     */
    open fun isStartFromLock(): Boolean = false

    /**
     * Whether the screen shows over the keyguard even when not opened from it.
     */
    open fun shouldShowOverLockScreen(): Boolean = false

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
        val overLock = isStartFromLock() || shouldShowOverLockScreen()
        if (overLock && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        }
        // The keyguard is portrait, so a screen over it stays portrait unless it allows landscape.
        if (overLock && !isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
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
