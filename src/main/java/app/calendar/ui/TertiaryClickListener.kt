/*
 * Maps a click to one of five actions by type code, casting target to the class each code expects.
 * The actions are: reporting analytics for an event edit screen, opening a web page for all
 * schedules with language and system query values, forwarding the click by reflection to a
 * clear-text icon delegate, stopping an alarm and animating its activity out, or finishing the
 * event info activity. Codes other than 0 to 3 reach the last branch.
 */
package app.calendar.ui

import android.view.View
import analytics.Analytics
import app.calendar.config.CalendarEnvironment
import app.calendar.dispatch.AppUtils
import app.list.adapter.ItemViewHolder
import app.math.EventTracker
import app.util2.UrlUtils
import com.android.calendar.R
import com.android.calendar.event.EditEventFragments
import com.transsion.calendar.alert.AodAlarmActivity
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.EventInfoActivity
import com.transsion.calendar.ui.WebViewActivity

class TertiaryClickListener(private val type: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as EditEventFragments
                val activity = fragment.activity
                // Analytics is reported only while the fragment has an activity.
                if (activity != null) {
                    Analytics.getInstance()
                    Analytics.report(activity)
                }
            }
            1 -> {
                val holder = target as ItemViewHolder
                // The page opens only when AppUtils.isFastClick() returns false.
                if (!AppUtils.isFastClick()) {
                    val params1 = HashMap<String, String?>().apply {
                        put("language", androidx.datastore.preferences.core.c_2.E())
                        put("system", androidx.datastore.preferences.core.c_2.G())
                    }
                    // The two values are added as query parameters to the all-schedules URL from
                    // CalendarEnvironment.
                    val url = UrlUtils.appendQuery(CalendarEnvironment.allSchedulesUrl, params1)
                    // The activity is read from the holder's activityRef at click time.
                    val providedActivity = holder.activityRef.get()
                    WebViewActivity.startWebView(providedActivity,url,WebViewActivity.WebViewParams().apply {
                        titleRes = R.string.calendar_title_vip
                        menuType = 0
                    })
                    // The click is tracked after the page is started, and only on the path that
                    // opened it.
                    EventTracker.track(TrackEvent.CLICK_COMPETITION_BUTTON, 1, "button")
                }
            }
            2 -> {
                // With no input view, neither the text is cleared nor refreshIconState() is called.
                // ClearTextEndIconDelegate is package-private in Material 1.9.0, so its own click
                // lambda is called.
                Class.forName("com.google.android.material.textfield.ClearTextEndIconDelegate")
                    .getDeclaredMethod("lambda\$new\$0", View::class.java)
                    .apply { isAccessible = true }.invoke(target, v)
            } 
            3 -> {
                val activity = target as AodAlarmActivity
                // The alarm is stopped, with false, before the exit animation starts.
                activity.stopAlarm(false)
                activity.animateOut()
            }
            else -> {
                val activity = target as EventInfoActivity
                activity.finish()
            }
        }
    }
}
