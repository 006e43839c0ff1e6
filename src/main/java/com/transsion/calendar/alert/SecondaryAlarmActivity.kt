/*
 * Serves as the base for the full-screen alarm screen shown on the cover display: it sets up an
 * always-on, lock-screen-showing window, then lets the subclass inflate its layout, build its
 * views and bind the AlertEventInfo taken from the launch intent. Hardware keys and the snooze and
 * stop methods turn into AlertManager calls, and isDismissed keeps a second press from snoozing
 * twice. A home-key receiver and a local receiver for the done, snooze and close-AOD broadcasts
 * are registered in onCreate and removed in finish and onDestroy. relaunchAlert moves an alert
 * back to the main display, or falls back to a notification when a background launch is not
 * allowed.
 */
package com.transsion.calendar.alert

import app.alert.AlertIntentFactory
import app.alert.AlertNotificationBuilder
import app.alert.SecondaryAlarmListener
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.e_2
import androidx.core.widget.f_2
import androidx.datastore.preferences.protobuf.d1_2
import broadcast.LocalBroadcastHelper
import com.android.calendar.alarm.AlarmHomeListener
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.widgetslib.util.FoldUtils
import compat.WindowInsetsHelper
import fold.display.FoldDisplayManager
import notification.CalendarSingleton
import app.util2.DeviceUtils
import app.util2.LogUtils
import java.util.Locale

/**
 * description:副屏全屏activity
 */
abstract class SecondaryAlarmActivity : AppCompatActivity() {
    /**
     * Set by the first dismissAlarm or any stopAlarm; once true, later dismissAlarm calls only
     * finish the screen without snoozing again.
     */
    @JvmField
    var isDismissed = false
    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    /**
     * Set only when the close-AOD broadcast ends this screen.
     */
    var closedByAod = false

    @JvmField
    var homeListener: AlarmHomeListener? = null

    var alertInfo: AlertEventInfo? = null
    val tag: String = "SecondaryAlarmActivity"

    /**
     * Snoozes the current alarm and shows a toast on the secondary display.
     *
     * @param closeNotification True to finish this activity afterwards
     */
    fun dismissAlarm(closeNotification: Boolean) {
        // With no alert in progress the call is ignored entirely and the screen is not finished
        // either.
        if (!AlertManager.isAlerting) {
            return
        }
        if (!isDismissed) {
            val context = applicationContext
            val text =
                resources.getQuantityString(
                    2131820546,
                    10,
                    10,
                )
            var secondDisplay: Display? = null
            // The toast appears only when the secondary display is valid and found; the snooze
            // happens either way.
            if (FoldDisplayManager.isSecondaryDisplayValid) {
                secondDisplay = FoldDisplayManager.displayManager.getDisplay(FoldDisplayManager.getSecondaryDisplayId2())
            }
            if (secondDisplay != null) {
                // A context bound to the secondary display makes the toast show there instead of
                // on the main screen.
                val secondContext: Context? = context.createDisplayContext(secondDisplay)
                Toast.makeText(secondContext, text, Toast.LENGTH_SHORT).show()
            }
            AlertManager.snoozeAlarm()
        }
        isDismissed = true
        if (closeNotification && !isFinishing) {
            finish()
        }
    }

    /**
     * Stops the ringing alarm for good (no snooze) on the alert thread; the screen finishes too
     * when [finishScreen] is true.
     */
    fun stopAlarm(finishScreen: Boolean) {
        // Setting the flag first keeps a following key press from posting a snooze after the stop.
        isDismissed = true
        AlertManager.handler.post { AlertManager.stopAlarmInternal() }
        if (finishScreen && !isFinishing) {
            finish()
        }
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        when (keyEvent.keyCode) {
            // Back is consumed so it cannot close the alarm screen.
            KeyEvent.KEYCODE_BACK -> return true
            // Each of these keys snoozes the alarm and closes the screen.
            KeyEvent.KEYCODE_CAMERA,
            KeyEvent.KEYCODE_VOLUME_MUTE,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_FOCUS,
            -> {
                dismissAlarm(true)
                return true
            }
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    override fun finish() {
        super.finish()
        // Unregisters the home-key receiver and clears the field, so onDestroy, which checks the
        // same field, does not unregister it twice.
        val homeListener = homeListener
        if (homeListener != null) {
            LogUtils.debugWithTag(this.tag, "finish homeListener")
            if (homeListener.receiver != null) {
                homeListener.context.unregisterReceiver(homeListener.receiver)
            }
            this.homeListener = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are added before super.onCreate and setContentView so the first frame
        // already shows over the keyguard and turns the screen on.
        val flags =
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        window.addFlags(flags)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val navigatiomLp = window.attributes
            WindowInsetsHelper.updateLayoutParams(navigatiomLp)
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
        // From O_MR1 the activity-level calls repeat the show-when-locked and turn-screen-on
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        // Theme and colours are applied before super.onCreate, so views inflated by setContentView
        // pick them up.
        FoldUtils.applyTheme(
            this,
            2132017450,
            2132018499,
            2132017460,
            false,
        )
        FoldUtils.applyColor(
            this,
            FoldUtils.getColors(
                2132017569,
                2132017571,
                2132017570,
            ),
            0,
        )
        super.onCreate(savedInstanceState)
        val layoutResId: Int = getLayoutResId()
        setContentView(layoutResId)
        if (d1_2.f &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            e_2.d(window)
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            f_2.d(window.attributes)
            // Assigning the attributes back to the window is what makes the changed attribute
            // object take effect.
            window.attributes = window.attributes
        }
        initViews()
        // Without the extra, alertInfo stays null, bindAlertInfo is not called and relaunchAlert
        // later does nothing.
        val alertEventInfo = intent.getParcelableExtra<AlertEventInfo>("alertEventInfo")
        if (alertEventInfo != null) {
            alertInfo = alertEventInfo
            bindAlertInfo(alertEventInfo)
        }
        // The receiver is registered at most once, and never while the activity is already
        // finishing or destroyed.
        if (homeListener == null && !isDestroyed && !isFinishing) {
            val homeListener = AlarmHomeListener(this)
            homeListener.setListener(SecondaryAlarmListener(this))
            val receiver = homeListener.HomeKeyReceiver()
            homeListener.receiver = receiver
            // From Tiramisu an exported or not-exported flag is required when registering a
            // receiver for broadcasts; older releases take the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    receiver,
                    homeListener.intentFilter,
                    Context.RECEIVER_EXPORTED,
                )
            } else {
                registerReceiver(receiver, homeListener.intentFilter)
            }
            this.homeListener = homeListener
        }
        // These are local broadcasts, so only senders in this process, such as
        // AlertManager.stopAlarmInternal, reach the receiver.
        val filter =
            IntentFilter("alarm_done_action").apply {
                addAction("alarm_snooze_action")
                addAction("close_aod_alarm_ui")
            }
        LocalBroadcastHelper.getManager(
            applicationContext,
        ).registerReceiver(alarmReceiver, filter)
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    val alarmReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                Log.d(this@SecondaryAlarmActivity.tag, java.lang.String.format(Locale.ENGLISH, "Received broadcast: %s", action))
                when (action) {
                    "close_aod_alarm_ui" -> {
                        LogUtils.debugWithTag(this@SecondaryAlarmActivity.tag, "关闭aod activity")
                        // Marks the close before relaunching so the subclass can tell this exit
                        // apart from a user dismissal.
                        closedByAod = true
                        relaunchAlert(this@SecondaryAlarmActivity)
                        this@SecondaryAlarmActivity.finish()
                    }

                    "alarm_snooze_action" -> this@SecondaryAlarmActivity.onAlarmStopped()

                    "alarm_done_action" -> this@SecondaryAlarmActivity.onAlarmStopped()

                    else -> LogUtils.infoWithTag("Unknown broadcast: %s", action)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Always unregisters the local receiver; the home-key receiver is removed here only if
        // finish did not already do it.
        LocalBroadcastHelper.getManager(
            applicationContext,
        ).unregisterReceiver(alarmReceiver)
        if (homeListener != null) {
            LogUtils.debugWithTag(this.tag, "stop homeListener")
            if (homeListener!!.receiver != null) {
                homeListener!!.context.unregisterReceiver(homeListener!!.receiver)
            }
            homeListener = null
        }
    }

    abstract fun bindAlertInfo(alert: AlertEventInfo)

    abstract fun onAlarmStopped()

    companion object {
        // Does nothing when the old screen never received an AlertEventInfo.
        fun relaunchAlert(oldActivity: SecondaryAlarmActivity) {
            val alertInfo = oldActivity.alertInfo
            if (alertInfo != null) {
                val canLaunchFromBackground: Boolean =
                    DeviceUtils.canLaunchFromBackground(
                        oldActivity.applicationContext,
                    )
                // The alert screen is started only when background launches are permitted;
                // otherwise the alert is posted as a notification under its own notification id.
                if (canLaunchFromBackground) {
                    // Reopen the alert on the main display
                    val intent =
                        AlertIntentFactory.createAlertIntent(
                            oldActivity.applicationContext,
                            oldActivity.alertInfo,
                        )
                    val opt1 = ActivityOptions.makeBasic()
                    // Tiramisu and Upside Down Cake each add their own option allowing the
                    // background start; older releases just use the basic options with the launch
                    // display set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        opt1.setPendingIntentBackgroundActivityLaunchAllowed(true)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        opt1.setPendingIntentBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED,
                        )
                    }
                    opt1.setLaunchDisplayId(0)
                    oldActivity.startActivity(
                        intent,
                        opt1.toBundle(),
                    )
                } else {
                    val context: Context = oldActivity.applicationContext
                    val n =
                        AlertNotificationBuilder.build(
                            oldActivity.applicationContext,
                            alertInfo,
                        )
                    CalendarSingleton(context).showNotification(
                        alertInfo.notificationId.toInt(),
                        n,
                    )
                }
            }
        }
    }
}
