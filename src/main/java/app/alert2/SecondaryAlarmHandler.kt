/*
 * Limits alarm display to the secondary screen. The final handleNotRunning runs prepareDisplay and
 * then showOnSecondaryDisplay only when a valid secondary display exists and the hub reports the
 * device folded. Otherwise it returns false without showing anything.
 */
package app.alert2

import android.content.Context
import app.util2.LogUtils
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.common.thub.HubApiManager
import fold.display.FoldDisplayManager

// 可能会去启动外屏显示界面
abstract class SecondaryAlarmHandler(context: Context) : AlarmAlertHandler(context) {
    val displayTag = "SecondaryAlarmDisplayHandler"
    final override fun handleNotRunning(eventInfo: AlertEventInfo): Boolean {
        if (!FoldDisplayManager.isSecondaryDisplayValid) {
            LogUtils.debugWithTag(
                displayTag,
                "not support secondary display, stop!"
            )
            // Returning false passes straight out of handle, telling the caller this handler did
            // not take the alarm.
            return false
        }
        val displayApi = HubApiManager.displayApi
        // An unfolded device stops here, and neither hook is called.
        if (!displayApi.isFolded()) {
            LogUtils.debugWithTag(
                displayTag,
                "secondary display is not opened"
            )
            return false
        }
        
        prepareDisplay()
        
        showOnSecondaryDisplay(eventInfo)
        
        return true
    }
    
    abstract fun prepareDisplay()
    
    protected abstract fun showOnSecondaryDisplay(eventInfo: AlertEventInfo)
    
}
