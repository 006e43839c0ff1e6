/*
 * Handles alarms on the main screen. It checks no display, so handleNotRunning always starts the
 * alarm and returns true. An alarm arriving while another rings is deferred with scheduleSnooze.
 */
package app.alert2

import android.content.Context
import app.calendar.DateFormatUtils
import app.tracking.Tracker
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.AlarmService
import com.transsion.calendar.common.track.TrackEvent

// 负责主屏/Home显示
class PrimaryAlarmHandler(context: Context) : AlarmAlertHandler(context) {
    override fun handleRunning(eventInfo: AlertEventInfo) {
        scheduleSnooze(eventInfo)
    }
    
    override fun handleNotRunning(eventInfo: AlertEventInfo): Boolean {
        val stopIntent = AlarmService.pendingAlarmIntent
        
        //开始闹铃
        AlarmService.AlarmStarter.startAlarm(getContext(), eventInfo, true)
        
        // Records type 1 with screen_type 2.
        Tracker.createRecord(TrackEvent.ALARM_RING)
            .putString("name", eventInfo.title)
            .putString("time", DateFormatUtils.formatDate(eventInfo.alarmTime, "yyyy-MM-dd HH:mm:ss"))
            .putInt(1, "type")
            .putInt(2, "screen_type")
            .send()
        return true
    }
}
