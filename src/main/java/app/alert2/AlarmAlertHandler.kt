/*
 * Base for the alarm handlers. handle sends non-alarm events to a shared EventAlertPopupHandler,
 * which shows them as notifications. Alarm events are split by whether an alarm is already
 * ringing, and subclasses decide both branches. scheduleSnooze lets a subclass defer a new alarm
 * to a background SnoozeAlarmTask.
 */
package app.alert2

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.alert.AlertHandler
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.AlertTask
import com.transsion.calendar.alert.SnoozeAlarmTask
import java.util.Collections

abstract class AlarmAlertHandler(private val context: Context): AlertHandler {
    private val tag = "AlarmAlertHandler"
    
    protected val eventPopupHandler = EventAlertPopupHandler(context)
    /**
     * This is final so every subclass keeps this dispatch. The result is false only when
     * handleNotRunning returns false; every other path returns true.
     */
    final override fun handle(eventInfo: AlertEventInfo, isRunning: Boolean): Boolean {
        Log.d(tag, "handle alert, isRunning Alarm=$isRunning  eventInfo:$eventInfo")
        if (!eventInfo.isAlarm) {
            // 普通事件通知处理
            eventPopupHandler.handle(eventInfo, isRunning = false)
            return true
        }
        return if (isRunning) {
            handleRunning(eventInfo)
            true
        } else {
            handleNotRunning(eventInfo)
        }
    }
    
    // 闹铃已经响了
    abstract fun handleRunning(eventInfo: AlertEventInfo)
    
    // 闹铃还没响，响闹铃
    abstract fun handleNotRunning(eventInfo: AlertEventInfo): Boolean
    
    fun getContext() = context
    
    fun scheduleSnooze(eventInfo: AlertEventInfo) {
        // The event is turned into WorkManager input data so the worker can rebuild it. No delay
        // or constraints are set, so the work runs as soon as WorkManager schedules it.
        val eventMap = AlertTask.toEventMap(eventInfo)
        val snoozeRequest = OneTimeWorkRequestBuilder<SnoozeAlarmTask>()
            .apply {
                setInputData(eventMap)
            }
            .build()
        WorkManager.getInstance(context).enqueue(Collections.singletonList(snoozeRequest))
    }
    
}
