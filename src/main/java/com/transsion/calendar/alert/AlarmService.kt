/*
 * Runs the ringing side of a calendar alarm as a started service, driven by the intent action:
 * "startAlarm" takes a wake lock, may go foreground with the alarm notification, starts the shared
 * ringtone player and arms a timeout broadcast, while "stopAlarm" undoes each of those steps and
 * stops the service. The timeout PendingIntent sits in the companion object so AlertManager can
 * cancel it when it cannot reach the service. The wake lock and player live in static holders, so
 * they outlast a single service instance. AlarmStarter is the entry point that sends "startAlarm",
 * falling back to an immediate AlarmManager alarm if startService throws.
 */
package com.transsion.calendar.alert

import app.alarm.AlarmPlayer
import app.alarm.AsyncRingtonePlayer
import app.alarm.AlarmWakeLockHolder
import app.alert.AlarmHelper
import app.alert.AlertNotificationBuilder
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import com.android.calendar.alerts.AlertEventInfo
import notification.CalendarSingleton
import app.util2.LogUtils

class AlarmService : Service() {
    /**
     * Assigned in onCreate, which the platform runs before any onStartCommand; it is used only to
     * post the alarm notification as an ordinary one when startForeground throws.
     */
    lateinit var notificationManager: CalendarSingleton

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationManager = CalendarSingleton(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a still-armed timeout so it cannot fire after the service has gone.
        pendingAlarmIntent?.let {
            AlarmHelper.cancelAlarm(this, it)
        }
        pendingAlarmIntent = null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A null intent carries no action, so nothing is started and the service asks not to be
        // recreated.
        if (intent == null) {
            LogUtils.errorWithTag("AlarmService", "onStartCommand intent is null")
            return Service.START_NOT_STICKY
        }

        // Actions other than these four fall through to the final return with no effect.
        when (intent.action) {
            "closeAlert" -> {
                // Closing and snoozing both hand the unchanged intent to
                // DismissAlertActivity.handleIntent, which tells them apart.
                DismissAlertActivity.handleIntent(intent)
            }
            "snoozeAlert" -> {
                DismissAlertActivity.handleIntent(intent)
            }
            "startAlarm" -> {
                val alertInfo = intent.getParcelableExtra<AlertEventInfo>("alertEventInfo")
                val showNotification = intent.getBooleanExtra("showNotification", true)
                if (alertInfo == null) {
                    LogUtils.errorWithTag("AlarmService", "onStartCommand alert info is null")
                    return Service.START_NOT_STICKY
                }

                val notificationId = alertInfo.notificationId
                // The lock is created only while the holder is empty, so a second "startAlarm"
                // reuses the held lock instead of stacking another; it is released by "stopAlarm"
                // or by AlertManager's fallback path.
                if (AlarmWakeLockHolder.wakeLock == null) {
                    val pm = getSystemService(POWER_SERVICE) as PowerManager
                    pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "$packageName:AlarmAlertWakeLock",
                    ).apply {
                        acquire()
                        AlarmWakeLockHolder.wakeLock = this
                    }
                }

                if (showNotification) {
                    val alarmNotification = AlertNotificationBuilder.buildAlarmNotification(this, alertInfo, false)
                    try {
                        // From Q on, the foreground type is given as media playback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(
                                notificationId.toInt(),
                                alarmNotification.notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
                            )
                        } else {
                            startForeground(notificationId.toInt(), alarmNotification.notification)
                        }
                    } catch (e: Exception) {
                        // Foreground start refused: show the notification as a normal one
                        notificationManager.showNotification(notificationId.toInt(), alarmNotification)
                    }
                }

                // Stops any earlier playback first so a repeated start does not overlap two
                // sounds.
                AlarmPlayer.stop(this)
                LogUtils.verbose("AlarmKlaxon.start() inCall = false")
                val player =
                    synchronized(AlarmPlayer::class.java) {
                        if (AlarmPlayer.player == null) {
                            AlarmPlayer.player = AsyncRingtonePlayer(applicationContext)
                        }
                        AlarmPlayer.player
                    }
                LogUtils.debug("Posting play.")
                player!!.postMessage(1, 0L)
                // AlertManager.isAlarmRinging reads this flag together with the current alert.
                AlarmPlayer.started = true
                // Drops the previous timeout so only one is ever armed; a repeated start restarts
                // the countdown.
                pendingAlarmIntent?.let {
                    AlarmHelper.cancelAlarm(this, it)
                    pendingAlarmIntent = null
                }
                // Stops the alarm automatically after five minutes
                val broadcastIntent =
                    Intent("com.transsion.calendar.alert.alarm.timeout").apply {
                        this.setClass(this@AlarmService, AlarmTimeoutReceiver::class.java)
                    }
                pendingAlarmIntent =
                    AlarmHelper.createBroadcast(
                        this@AlarmService,
                        broadcastIntent,
                        1,
                    )
                // With elapsedRealtime at 1,000,000 ms the broadcast fires at 1,300,000 ms, and
                // elapsed time keeps counting through deep sleep, which the WAKEUP type wakes
                // from.
                AlarmHelper.scheduleAlarm(
                    this@AlarmService,
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 300000L,
                    pendingAlarmIntent,
                )
            }

            "stopAlarm" -> {
                // Mirrors the start branch in reverse: timeout, player, wake lock, foreground
                // state, then the service itself.
                pendingAlarmIntent?.let {
                    AlarmHelper.cancelAlarm(this, it)
                    pendingAlarmIntent = null
                }
                AlarmPlayer.stop(this)
                AlarmWakeLockHolder.wakeLock?.release()
                AlarmWakeLockHolder.wakeLock = null
                // Passing true also removes the foreground notification.
                stopForeground(true)
                stopSelf()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * Shared by every service instance and by AlertManager.stopAlarmInternal; holds at most
         * one timeout PendingIntent.
         */
        var pendingAlarmIntent: PendingIntent? = null
    }

    object AlarmStarter {
        fun startAlarm(
            context: Context,
            alertInfo: AlertEventInfo,
            showNotification: Boolean,
        ) {
            LogUtils.debugWithTag("AlarmService", "start alarm")
            try {
                val alarmIntent =
                    Intent(context, AlarmService::class.java).apply {
                        action = "startAlarm"
                        putExtra("alertEventInfo", alertInfo)
                        putExtra("showNotification", showNotification)
                    }
                context.startService(alarmIntent)
            } catch (e: Exception) {
                LogUtils.errorWithTag("AlarmService", "start alarm error: ${e.message}")
                // Service can't be started directly: fire it through an immediate alarm instead
                val alarmIntent =
                    Intent(context, AlarmService::class.java).setAction("startAlarm").apply {
                        putExtra("alertEventInfo", alertInfo)
                        putExtra("showNotification", showNotification)
                    }
                // Request code 0 with FLAG_UPDATE_CURRENT means a later fallback replaces the
                // extras of an earlier pending one instead of creating a second.
                val pendingIntent =
                    PendingIntent.getForegroundService(
                        context,
                        0,
                        alarmIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )

                // Setting the trigger to the current time makes the alarm fire at once; a failure
                // to schedule is swallowed, so in that case the alarm does not start.
                runCatching {
                    AlarmHelper.scheduleAlarm(
                        context,
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis(),
                        pendingIntent,
                    )
                }
            }
        }
    }
}
