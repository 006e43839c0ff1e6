/*
 * Handles AE11 alarm alerts on the secondary display. SecondaryAlarmHandler calls
 * showOnSecondaryDisplay only after its display checks pass and prepareDisplay, which is empty
 * here, has run. It then starts the alarm sound through AlarmService, forwards an
 * Ae11AlarmActivity intent to the hub and records one ring event. If an alarm is already ringing,
 * the base class routes the alert to handleRunning, which defers it as a snooze instead of
 * starting a second ring.
 */
package app.alert2

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import app.calendar.DateFormatUtils
import app.tracking.Tracker
import app.util2.LogUtils
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.AlarmService
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.Ae11AlarmActivity
import fold.display.FoldDisplayManager

// 负责处理AE11事件提醒和闹铃
class Ae11AlarmHandler(context: Context) : SecondaryAlarmHandler(context) {
    // 闹铃已经响了，贪睡提醒一次
    override fun handleRunning(eventInfo: AlertEventInfo) {
        // A new alarm that arrives while another rings is handed to scheduleSnooze as background
        // work.
        scheduleSnooze(eventInfo)
    }
    
    override fun prepareDisplay() {
    }
    
    override fun showOnSecondaryDisplay(eventInfo: AlertEventInfo) {
        LogUtils.debugWithTag("Ae11AlarmDisplayHandler", "打开AE11外屏闹铃通知")
        // 跳转到AE11时钟的alarm界面
        val options = ActivityOptions.makeBasic()
        if (FoldDisplayManager.getSecondaryDisplayId2() != -1) {
            options.setLaunchDisplayId(FoldDisplayManager.getSecondaryDisplayId2())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                options.setPendingIntentBackgroundActivityLaunchAllowed(true)
            if (Build.VERSION.SDK_INT >= 34)
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)

        }
        
        val activityIntent = Intent(getContext(), Ae11AlarmActivity::class.java)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The activity reads the alert back under the key alertEventInfo, so that key must match
        // on both sides.
        activityIntent.putExtra("alertEventInfo", eventInfo)
        
        val stopIntent = AlarmService.pendingAlarmIntent
        
        // 开始闹铃
        AlarmService.AlarmStarter.startAlarm(getContext(), eventInfo, false)
        
        FoldDisplayManager.forwardIntentToHub(activityIntent)

        // Sends type 2 with screen_type 1, where the primary handler sends type 1 with screen_type
        // 2.
        Tracker.createRecord(TrackEvent.ALARM_RING)
            .putString("name", eventInfo.title)
            .putString("time", DateFormatUtils.formatDate(eventInfo.alarmTime, "yyyy-MM-dd HH:mm:ss"))
            .putInt(2, "type")
            .putInt(1, "screen_type")
            .send()
    }

}
