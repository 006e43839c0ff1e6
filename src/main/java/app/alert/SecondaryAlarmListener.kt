/*
 * Dismisses the secondary alarm activity, passing true, when recent apps is pressed, when the
 * screen locks, or when home is pressed; home presses are also logged, and other reasons do
 * nothing.
 */
package app.alert

import app.util2.LogUtils
import com.android.calendar.alarm.AlarmHomeListener
import com.transsion.calendar.alert.SecondaryAlarmActivity

class SecondaryAlarmListener(val activity: SecondaryAlarmActivity) : AlarmHomeListener.Callback {
    override fun onRecentAppsPressed() {
        activity.dismissAlarm(true)
    }

    override fun onScreenLocked() {
        activity.dismissAlarm(true)
    }

    override fun onHomePressed() {
        LogUtils.debugWithTag(activity.tag, "home pressed")
        activity.dismissAlarm(true)
    }

    override fun onOtherReason() {
    }
}
