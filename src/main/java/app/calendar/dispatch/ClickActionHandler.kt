/*
 * Routes view clicks to an action chosen by type, casting target to the object that branch needs.
 * The actions cover search back navigation, the event date picker, opening settings from the
 * calendar fragment, hiding a Material SearchView, toggling password visibility, stopping an
 * alarm, dismissing the keyguard and leaving time-zone selection. The handler keeps no state of
 * its own; everything it changes lives in the target.
 */
package app.calendar.dispatch

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.s0_2
import app.calendar.DateFormatUtils
import app.tracking.Tracker
import com.android.calendar.SearchActivity
import com.android.calendar.event.EditEventFragments
import com.android.calendar.main.CalendarFragment
import com.android.calendar.main.CalendarSettings
import com.android.calendar.settings.CalendarSettingsActivity
import com.google.android.material.search.SearchView
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.Ae11AlarmActivity
import com.transsion.calendar.model.callbacks.KeyguardDismissCallbackForLock
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.calendar.timezone.TimeZoneSelectActivity
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView

class ClickActionHandler(@JvmField val type: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as SearchActivity
                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as EditEventFragments
                fragment.showDatePicker(true)
            }
            2 -> {
                val fragment = target as CalendarFragment
                // Everything in this branch runs only while the fragment is attached to an
                // activity; when it is detached, the click does nothing and the popup stays open.
                if (fragment.activity != null) {
                    // Two tracking records are sent before navigating: the settings click, then a
                    // more-button record with 3 under button.
                    Tracker.report(TrackEvent.CLICK_SETTING_BUTTON)
                    val record = Tracker.createRecord(TrackEvent.CLICK_MORE_BUTTON)
                    record.putInt(3, "button")
                    record.send()
                    CalendarSettings.getInstance().preferences.edit().putBoolean("preference_first_guide", false).apply()
                    val context: Context = fragment.activity!!
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setClass(context, CalendarSettingsActivity::class.java)
                    intent.putExtra("from", "from_calendar")
                    intent.flags = 537001984
                    // A failure to start the settings activity is caught and dropped, so the popup
                    // below is still dismissed.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    fragment.popupWindow.dismiss()
                }

            }
            3 -> {
                val searchView = target as SearchView
                // SearchView.hide(): ignored while the view is hidden or hiding, so repeated taps do
                // not restart the hide; otherwise it clears focus, hides the keyboard, starts the
                // hide animation and ends modal accessibility right after the animator starts.
                searchView.hide()
            }
            4 -> {
                // Each click toggles between masked and plain text, keeping the selection end.
                // PasswordToggleEndIconDelegate is package-private in Material 1.9.0, so its own
                // click lambda is called.
                Class.forName("com.google.android.material.textfield.PasswordToggleEndIconDelegate")
                    .getDeclaredMethod("lambda\$new\$0", View::class.java)
                    .apply { isAccessible = true }.invoke(target, v)
            }
            5 -> {
                val alert = target as Ae11AlarmActivity
                val manager = AlertManager
                // The AlertManager work is posted to its handler rather than run here, and the
                // activity finishes at once without waiting for it.
                manager.handler.post(s0_2(4, manager))
                alert.finish()

                // report user action track
                val eventInfo = alert.currentAlertInfo
                // currentAlertInfo can still be read after finish(), because finish only schedules
                // destruction; with no alert info, nothing is tracked.
                if (eventInfo != null) {
                    val record = Tracker.createRecord(TrackEvent.STOP_EVENT_ALARM)
                    val name = eventInfo.title
                    val data = record.data
                    data.add("name", name)
                    // The record carries the alert title and its alarm time formatted as
                    // yyyy-MM-dd HH:mm:ss, plus 3 under type.
                    data.add("time", DateFormatUtils.formatDate(eventInfo.alarmTime, "yyyy-MM-dd HH:mm:ss"))
                    record.putInt(3, "type")
                    record.send()
                }

            }
            6 -> {
                val mainActivity = target as MainActivity
                // KeyguardDismissCallbackForLock, built around this activity, receives the outcome
                // of the dismissal request.
                val callback = KeyguardDismissCallbackForLock(mainActivity)
                (mainActivity.getSystemService("keyguard") as KeyguardManager).requestDismissKeyguard(mainActivity, callback)
            }
            7 -> {
                val activity = target as TimeZoneSelectActivity
                activity.finishWithAnimation()
            }
            else -> {
                val pageView = target as OSPageView
            }
        }
    }
}
