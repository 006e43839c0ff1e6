/*
 * Coordinates calendar alerts on a single background thread: new alerts, snoozes, stops and
 * re-checks are all posted to one Handler so they run in order. handleAlert snoozes any alert
 * already in progress, records alarms as the current alert and passes the alert to the first
 * registered handler that accepts it. Snoozing queues SnoozeAlarmTask work and cancels the
 * notification, and stopping an alarm broadcasts "alarm_done_action" and sends "stopAlarm" to
 * AlarmService. On devices with a valid secondary display, fold-state changes make
 * DisplayStateManager re-evaluate the current alert.
 */
package com.transsion.calendar.alert

import app.alarm.AlarmPlayer
import app.alarm.AlarmWakeLockHolder
import app.alert.AlarmHelper
import app.alert.AlertHandler
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import androidx.datastore.preferences.core.c_2
import androidx.work.OneTimeWorkRequest
import broadcast.LocalBroadcastHelper
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.common.thub.HubApiManager
import app.display.DisplayApi
import fold.display.FoldDisplayManager
import app.alert2.Ae11AlarmHandler
import app.alert2.AodAlarmHandler
import app.alert2.EventAlertPopupHandler
import app.alert2.PrimaryAlarmHandler
import notification.CalendarSingleton
import app.util2.AppHolder
import app.util2.DeviceUtils
import app.util2.LogUtils
import androidx.work.WorkManager

object AlertManager {
    /**
     * Read once when the object is first touched, so AppHolder must already hold a context by
     * then.
     */
    @JvmField val context: Context = AppHolder.getContext()
    private val notificationHelper: CalendarSingleton = CalendarSingleton(context)

    /**
     * Only alarms are stored here; it is cleared by stopAlarmInternal, and isAlerting and
     * isAlarmRinging read it from other threads.
     */
    var currentAlert: AlertEventInfo? = null

    /**
     * Assigned at the end of init; every mutation of currentAlert in this object runs through it.
     */
    @JvmField val handler: Handler
    /**
     * Tried in insertion order, and the first handler whose shouldHandle returns true wins.
     */
    val alertHandlers = mutableListOf<AlertHandler>()

    init {
        val displayListener =
            object : DisplayApi.DisplayStateCallback {
                override fun onStateChanged(
                    oldState: Int,
                    newState: Int,
                ) {
                    LogUtils.debugWithTag("AlertManager", "on fold device state changed,old state:$oldState  new state:$newState")
                    // Re-evaluate the current alert when the fold state switches between 3 and 1/2
                    if (oldState == 3 && (newState == 2 || newState == 1)) {
                        handler.post {
                            DisplayStateManager.handleDisplayStateChanged(
                                currentAlert,
                            )
                        }
                    } else if ((oldState == 1 || oldState == 2) && newState == 3) {
                        handler.post {
                            DisplayStateManager.handleDisplayStateChanged(
                                currentAlert,
                            )
                        }
                    }
                }
            }
        // The listener is registered only when the secondary display is valid; otherwise fold
        // changes never reach this object.
        if (FoldDisplayManager.isSecondaryDisplayValid == true) {
            HubApiManager.displayApi.registerStateListener(displayListener)
        }
        // At most one cover-screen handler is added, with Ae11AlarmHandler preferred over
        // AodAlarmHandler; the primary and popup handlers follow in every case.
        if (FoldDisplayManager.isPersonalizedFlipSupported) alertHandlers.add(Ae11AlarmHandler(context))
        else if (FoldDisplayManager.isFlipScreenSupported) alertHandlers.add(AodAlarmHandler(context))
        alertHandlers.add(PrimaryAlarmHandler(context))
        alertHandlers.add(EventAlertPopupHandler(context))
        // A dedicated looper keeps alert work off the main thread and serialises it.
        val thread = HandlerThread("alert-thread").also { it.start() }
        handler = Handler(thread.looper)
    }

    fun handleAlert(alert: AlertEventInfo) {
        LogUtils.debugWithTag("AlertManager", "handle alert:$alert")
        // A newer alert snoozes the current one, then the first matching handler shows it
        handler.post {
            LogUtils.debugWithTag("AlertManager", "start handle alert:$alert")
            if (currentAlert != null) {
                LogUtils.debugWithTag(
                    "AlertManager",
                    "there is current alert:$currentAlert,snooze it,new coming alert:$alert",
                )
                snoozeAlertInternal(currentAlert)
            }
            // A non-alarm alert still snoozes the previous alert but does not become current, so
            // isAlerting stays false for it.
            if (alert.isAlarm) currentAlert = alert
            if (DisplayStateManager.shouldHandleAlertInternal()) {
                // If no handler accepts the alert, it is not shown, yet an alarm stays recorded as
                // current.
                for (handler in alertHandlers) {
                    if (handler.shouldHandle(alert)) {
                        handler.handle(alert)
                        break
                    }
                }
            } else {
                LogUtils.debugWithTag("AlertManager", "shouldHandleAlertInternal:false---onchange false")
                // When the display state rules out showing the alert now, a single check 500 ms
                // later may re-trigger the display handling.
                scheduleRecheck()
            }
        }
    }

    val isAlerting: Boolean
        get() = currentAlert != null

    fun scheduleRecheck() {
        handler.postDelayed(
            {
                // All three device conditions must hold and the alarm screen must be showing;
                // otherwise the delayed check does nothing.
                if (FoldDisplayManager.isFlipOpen &&
                    DeviceUtils.isSoundAppSpecial &&
                    !DeviceUtils.isInCoversation
                ) {
                    if (KeyguardUtils.isAlarmShowing) {
                        LogUtils.debugWithTag("AlertManager", "AlertHelper.handleAODDisplayClosed 2")
                        DisplayStateManager.handleDisplayStateChanged(true)
                    }
                }
            },
            500L,
        )
    }

    fun snoozeAlarm() {
        LogUtils.debugWithTag("AlertManager", "snoozeAlarm")
        // Reads currentAlert on the alert thread, so it snoozes whatever is current when the task
        // runs, not when it was posted.
        handler.post { snoozeAlertInternal(currentAlert) }
    }

    fun snoozeAlertInternal(event: AlertEventInfo?) {
        LogUtils.debugWithTag("AlertManager", "snoozeAlertInternal")
        if (event == null) return
        // Sound and service are stopped only for alarm events that also pass c_2.x against the
        // current alert; other events are only rescheduled and their notification removed.
        if (event.isAlarmEvent && c_2.x(event, currentAlert)) {
            stopAlarmInternal()
        }
        // The event is flattened into WorkManager input data so SnoozeAlarmTask can rebuild it
        // later, outside this process's current state.
        val eventData = AlertTask.toEventMap(event)
        val request =
            OneTimeWorkRequest
                .Builder(
                    SnoozeAlarmTask::class.java,
                ).setInputData(eventData)
                .build()
        WorkManager.getInstance(context).enqueue(listOf(request))
        val notificationId = event.notificationId.toInt()
        notificationHelper.cancelNotification(notificationId)
    }

    fun stopAlarmInternal() {
        LogUtils.debugWithTag("AlertManager", "stopAlarmInternal")
        // SecondaryAlarmActivity listens for this local broadcast and calls onAlarmStopped.
        LocalBroadcastHelper
            .getManager(context)
            .sendBroadcast(Intent("alarm_done_action"))
        val oldIntent = AlarmService.Companion.pendingAlarmIntent
        LogUtils.debugWithTag("AlarmService", "stop alarm")
        val intent =
            Intent(
                context,
                AlarmService::class.java,
            ).apply { action = "stopAlarm" }
        // If startService throws, the same cleanup the service's "stopAlarm" branch does is done
        // here, minus stopping foreground state.
        try {
            context.startService(intent)
        } catch (e: Exception) {
            // Service unreachable: stop the alarm here directly
            AlarmService.Companion.pendingAlarmIntent?.let {
                AlarmHelper.cancelAlarm(context, it)
                AlarmService.Companion.pendingAlarmIntent = null
            }
            AlarmPlayer.stop(context)
            AlarmWakeLockHolder.wakeLock?.release()
            AlarmWakeLockHolder.wakeLock = null
        }
        // Captures the alert before clearing the field so its notification can still be cancelled
        // afterwards.
        val currentAlert = currentAlert
        this.currentAlert = null
        if (currentAlert != null) {
            notificationHelper.cancelNotification(currentAlert.notificationId.toInt())
        }
    }

    /** Java callers reach the manager as AlertManager.instance. */
    @JvmField
    val instance: AlertManager = this

    /** The notification poster, as SnoozeAlarmTask reads it. */
    @JvmField
    val notifications: CalendarSingleton = notificationHelper

    /** An alarm is current and its sound is playing. */
    fun isAlarmRinging(): Boolean = currentAlert?.isAlarm == true && AlarmPlayer.started

    /** Shows the current alarm on the cover screen (its AOD or AE11 alarm screen). */
    fun openAodAlarm() {
        // Does nothing when no alarm is current or no cover-screen intent is available.
        val alert = currentAlert ?: return
        val intent = FoldDisplayManager.createSecondaryAlarmIntent(context) ?: return
        intent.putExtra("alertEventInfo", alert)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        FoldDisplayManager.forwardIntentToHub(intent)
    }

    /**
     * After events are deleted: a current alert whose event is gone stops ringing and loses its
     * notification.
     */
    fun refresh() {
        handler.post {
            val alert = currentAlert ?: return@post
            // A null cursor counts as the event still existing, so a failed query never stops the
            // alarm.
            val exists =
                context.contentResolver.query(
                    android.content.ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, alert.eventId),
                    arrayOf(android.provider.CalendarContract.Events._ID),
                    android.provider.CalendarContract.Events.DELETED + "=0",
                    null,
                    null,
                )?.use { it.count > 0 } ?: true
            if (!exists) {
                LogUtils.debugWithTag("AlertManager", "event of current alert deleted:$alert")
                stopAlarmInternal()
            }
        }
    }

    /**
     * The fold-state callback of an alarm screen; androidx.room.a_2 kind 7 (opened) and b_2 kind 9
     * (folded) do its work on the manager.
     */
    class AlertCallback(
        @JvmField val `this$0`: AlertManager,
    ) : DisplayApi.DisplayStateCallback {
        override fun onStateChanged(
            foldState: Int,
            displayState: Int,
        ) {
            `this$0`.handler.post(if (foldState == 3) androidx.room.b_2(9, this) else androidx.room.a_2(7, this))
        }
    }
}
