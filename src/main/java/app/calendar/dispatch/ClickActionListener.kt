/*
 * Handles view clicks for several screens, with type choosing the action and target the object it
 * acts on. The actions are analytics on the permission screen, snoozing an alarm, backing out of
 * the end-date picker, launching search from the calendar fragment, opening a web page from a list
 * item and closing the account screen. Several branches first check that a fragment is still
 * attached.
 */
package app.calendar.dispatch

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.c_2
import app.alarm.AlarmDetailFragment
import app.calendar.config.CalendarEnvironment
import app.list.adapter.ItemViewHolder
import app.math.EventTracker
import app.tracking.Tracker
import app.util2.UrlUtils
import com.android.calendar.PermissionFragment
import com.android.calendar.SearchActivity
import com.android.calendar.event.EventEndDateFragment
import com.android.calendar.main.CalendarFragment
import com.android.calendar.settings.AccountActivity
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.ui.WebViewActivity
import search.anim.SearchAnimManager

class ClickActionListener(@JvmField val type: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as PermissionFragment).let {
                    val activity = it.activity
                    if (activity != null) {
                        Analytics.instance().handle(activity)
                    }
                }
            }
            1 -> {
                (target as AlarmDetailFragment).let {
                    AlertManager.snoozeAlarm()
                    // The snooze runs before the activity is finished; a detached fragment skips
                    // only the finish.
                    it.activity?.finish()
                }
            }
            2 -> {
                val activity = (target as EventEndDateFragment).hostActivity
                activity.onBackPressed()
            }
            3 -> {
                val parentFragment = target as CalendarFragment

                Tracker.report(TrackEvent.OPEN_SEARCH)

                val record = Tracker.createRecord(TrackEvent.CLICK_MORE_BUTTON)
                record.putInt(0, "button")
                record.send()

                // Search is launched only while the fragment is attached, but the popup is
                // dismissed in either case.
                if (parentFragment.activity != null) {
                    val intent = Intent(parentFragment.activity!!, SearchActivity::class.java)
                    intent.putExtra("query", "")
                    val globeView = parentFragment.activity!!.findViewById<ViewGroup>(android.R.id.content)
                    // SearchAnimManager gets policy 1 and the activity's content root before the
                    // start. overridePendingTransition(0, 0) right after the start turns off the
                    // default window animation.
                    SearchAnimManager.getInstance().setActionPolicy(1)
                    SearchAnimManager.getInstance().setGroupAndPageViews(globeView)
                    parentFragment.activity!!.startActivity(intent)
                    parentFragment.activity!!.overridePendingTransition(0, 0)
                }

                parentFragment.popupWindow.dismiss()
            }
            4 -> {
                val holder = target as ItemViewHolder
                // In restricted mode the click does nothing; otherwise the URL gets the two values
                // from c_2 as its language and system query parameters.
                if (!AppUtils.isRestricted()) {
                    val parameMap = HashMap<String, String?>()
                    parameMap["language"] = c_2.E()
                    parameMap["system"] = c_2.G()

                    var urlMyTeam = UrlUtils.appendQuery(CalendarEnvironment.myTeamsUrl, parameMap)

                    val params = WebViewActivity.WebViewParams()
                    params.titleRes = 2131952462
                    params.menuType = 1
                    params.useWebTitle = false
                    // The page opens on the holder's referenced activity with a fixed title
                    // resource and menu type 1, ignoring the web page's own title.
                    WebViewActivity.startWebView(holder.activityRef.get() as Activity?, urlMyTeam, params)

                    EventTracker.report(TrackEvent.CLICK_COMPETITION_BUTTON, 2, "button")
                }
            }
            else -> {
                val activity: Activity = target as AccountActivity
                activity.finish()
            }
        }
    }
}
