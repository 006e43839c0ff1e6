/*
 * Routes a click by kind, casting target to the type that branch needs, so a wrong pairing throws
 * ClassCastException. The branches cover screen tracking, select-all on a list, closing a country
 * list, clearing a search view, stopping an alarm, forwarding an item click from a RecyclerView
 * row, rebuilding a WebView after its renderer died, and a floating button callback.
 */
package app.calendar.ui

import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DateFormatUtils
import app.list.adapter.ItemViewHolder
import app.list.adapter.MultiTypeAdapter
import app.tracking.Tracker
import com.android.calendar.AllInOneActivity
import com.android.calendar.event.EventReminderActivity
import com.android.calendar.main.ImportantDayFragment
import com.android.calendar.settings.HolidayCountryListActivity
import com.google.android.material.search.SearchView
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.alert.AodAlarmActivity
import com.transsion.calendar.common.R
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.widgetslib.widget.shadow.SpringFloatingOvalButton
import floatingbutton.OvalButtonHolder
import web.chrome.WebViewFragment

class ViewClickDispatcher(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as EventReminderActivity
                Analytics.getInstance().trackScreen(activity)
            }
            1 -> {
                val fragment = target as ImportantDayFragment
                val selectAll = fragment.cb_select_all.isChecked
                val items = fragment.selectStates
                val list = items.items
                // selectStates.position serves as the selected count: it is set to all items when
                // checked, so 5 items put 5 into the quantity title, or to 0 with the default
                // title when cleared.
                if (selectAll) {
                    items.position = list.size
                    val toolbar = fragment.collapsingToolbar
                    val resources = fragment.activity!!.resources
                    val count = fragment.selectStates.position
                    toolbar.setTitle(resources.getQuantityString(2131820549, count, count))
                } else {
                    items.position = 0
                    fragment.collapsingToolbar.setTitle(fragment.activity!!.getString(R.string.default_holiday_country_title))
                }
                fragment.selectAll(selectAll)
                val activity = fragment.activity as AllInOneActivity
                // Footer buttons are enabled only when at least one item is still selected after
                // selectAll runs.
                if (fragment.hasSelectedItems()) {
                    activity.footBar!!.setButtonsEnabled(true)
                } else {
                    activity.footBar!!.setButtonsEnabled(false)
                }
            }
            2 -> {
                val activity = target as HolidayCountryListActivity
                activity.trackSelectedCountries()
                activity.finishWithAnimation()
            }
            3 -> {
                val searchView = target as SearchView
                searchView.clearText()
                // requestFocusAndShowKeyboardIfNeeded is package-private in material 1.9.0.
                if (searchView.isAutoShowKeyboard) searchView.requestFocusAndShowKeyboard()
            }
            4 -> {
                val activity = target as AodAlarmActivity
                val alertManager = AlertManager.instance
                // The alert manager's handler receives its work before the activity finishes; a
                // STOP_EVENT_ALARM record then goes out with the alert title, the start time as
                // yyyy-MM-dd HH:mm:ss and int 3 under "type".
                alertManager.handler.post(androidx.appcompat.widget.s0_2(4, alertManager))
                activity.finish()
                val record = Tracker.createRecord(TrackEvent.STOP_EVENT_ALARM)
                val title = activity.alertInfo2.title
                val data = record.data
                data.add("name", title)
                data.add(
                    "time",
                    DateFormatUtils.formatDate(activity.alertInfo2.startTime, "yyyy-MM-dd HH:mm:ss")
                )
                record.putInt(3, "type")
                record.send()
            }
            5 -> {
                val adapter = target as MultiTypeAdapter<*, *>
                // Each row carries its ItemViewHolder as a tag; a missing tag, or NO_POSITION for
                // a holder that is no longer bound, makes the click do nothing.
                val tag = view.getTag(R.id.parent_tag_vh)
                if (tag != null && tag is ItemViewHolder) {
                    val index = tag.bindingAdapterPosition
                    if (index != RecyclerView.NO_POSITION) {
                        adapter.itemClickListener.onItemClick(index, view, adapter.getItem(index))
                    }
                }
            }
            6 -> {
                val fragment = target as WebViewFragment
                fragment.loadFailLayout.setVisibility(View.GONE)
                // After a renderer crash, the old WebView is destroyed and removed from its
                // parent, a fresh one with the JS methods registered is added to webContainer and
                // stored, and the flag is cleared so the next retry only reloads.
                if (fragment.renderProcessGone) {
                    val webView = fragment.createWebView(fragment.webView.context)
                    fragment.registerJsMethods(webView)
                    (fragment.webView.parent as ViewGroup).also {
                        fragment.webView.destroy()
                        it.removeView(fragment.webView)
                        fragment.webContainer.addView(webView)
                    }
                    fragment.webView = webView
                    fragment.renderProcessGone = false
                }
                // Reload runs on every retry, after the failure layout has been hidden.
                fragment.reload()
            }
            else -> {
                (target as OvalButtonHolder).listener?.also {
                    (it as SpringFloatingOvalButton.ClickCallback).onClick(view, false)
                }
            }
        }
    }
}
