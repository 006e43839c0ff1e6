/*
 * Handles AOD alarm alerts on the secondary display. When no alarm is ringing,
 * SecondaryAlarmHandler's checks lead to showOnSecondaryDisplay. That method forwards an
 * AodAlarmActivity intent to the hub, starts the alarm sound and sends two ALARM_RING records. If
 * an alarm is already ringing, the new one is only shown as an ordinary event notification, not
 * snoozed as the AE11 and primary handlers do.
 */
package app.alert2

import android.content.Context
import android.content.Intent
import app.calendar.DateFormatUtils
import app.tracking.Tracker
import app.util2.LogUtils
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.AlarmService
import com.transsion.calendar.alert.AodAlarmActivity
import com.transsion.calendar.common.track.TrackEvent
import fold.display.FoldDisplayManager

// 负责AOD大屏时钟、大屏亮屏状态下，处理提醒和闹铃
class AodAlarmHandler(context: Context) : SecondaryAlarmHandler(context) {
    override fun handleRunning(eventInfo: AlertEventInfo) {
        eventPopupHandler.handle(eventInfo, false)
    }
    
    override fun prepareDisplay() {
    }
    
    override fun showOnSecondaryDisplay(eventInfo: AlertEventInfo) {
        LogUtils.debugWithTag("AodAlarmDisplayHandler", "打开AD11外屏闹铃通知")
        val context = getContext()
        // Unlike the AE11 handler, this forwards the activity intent before the alarm starts.
        var openIntent = Intent(context, AodAlarmActivity::class.java)
        openIntent.putExtra("alertEventInfo", eventInfo)
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        FoldDisplayManager.forwardIntentToHub(openIntent)
        
        val stopIntent = AlarmService.pendingAlarmIntent
        
        //开始闹铃
        AlarmService.AlarmStarter.startAlarm(context, eventInfo, true)

        // 闹铃埋点
        
        Tracker.createRecord(TrackEvent.ALARM_RING)
            .putString("name", eventInfo.title)
            .putString("time", DateFormatUtils.formatDate(eventInfo.alarmTime, "yyyy-MM-dd HH:mm:ss"))
            .putInt(1, "type")
            .putInt(1, "screen_type")
            .send()
        
        // A second record follows the type 1 record above; it differs only in type 2, and both use
        // screen_type 1.
        Tracker.createRecord(TrackEvent.ALARM_RING)
            .putString("name", eventInfo.title)
            .putString("time", DateFormatUtils.formatDate(eventInfo.alarmTime, "yyyy-MM-dd HH:mm:ss"))
            .putInt(2, "type")
            .putInt(1, "screen_type")
            .send()
        
    }
}
