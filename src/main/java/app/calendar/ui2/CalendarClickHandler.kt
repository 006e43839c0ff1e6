/*
 * Routes many unrelated callbacks through one class: each callback casts the shared target to the
 * type that callback needs and calls into it. The code holds no state of its own beyond target and
 * type, and type is read only by run(). Because every callback casts target, each instance is
 * meant for the one callback that matches its target, and any other callback fails its cast. The
 * other callbacks pass their arguments straight to the target; only the tab, menu, list-item and
 * account callbacks add decisions of their own.
 */
package app.calendar.ui2

import android.content.Context
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import app.jsbridge.JsBridge
import app.math.EventTracker
import app.tracking.Tracker
import app.util2.LogUtils
import listeners.ItemClickListener
import calendar.accessibility.ViewListener
import slider.ProgressListener
import app.view.ViewCallback
import app.account.AccountCollection
import app.account.CalendarAccount
import app.account.LocalCalendarAccount
import com.android.calendar.AllInOneActivity
import com.android.calendar.R
import com.android.calendar.main.CalendarFragment
import com.android.calendar.main.presenter.CalendarPresenter
import com.android.calendar.selectcalendars.SelectCalendarsAdapter
import com.android.calendar.selectcalendars.SelectCalendarsFragment
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.transsion.apiinvoke.ipc.connect.ApiIInterfaceProxy
import com.transsion.calendar.common.listener.AppBarStateChangeListener
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback
import com.transsion.hubsdk.api.trancare.TranTrancareCallback
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.app.TranThubActivityManager
import com.transsion.hubsdk.core.content.pm.TranThubPackageManager
import com.transsion.hubsdk.core.nfc.TranThubNfcManager
import com.transsion.hubsdk.core.os.typeface.TranThubFontManager
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager
import com.transsion.hubsdk.core.telephony.TranThubTelephonyManager
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider
import com.transsion.kolun.oxygenbus.KolunIPCChannel
import com.transsion.widgetslib.util.n_2
import com.transsion.widgetslib.view.OSBigButton
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import com.transsion.widgetslib.widget.FootOperationBar
import com.transsion.widgetslib.widget.autoadjust.OSMediumButton
import org.codehaus.groovy.runtime.memoize.EvictableCache

/**
 * Shared callback implementation: [target] is the object each callback acts on,
 * [type] selects the call made in [run].
 */
class CalendarClickHandler(@JvmField val type: Int, @JvmField val target: Any) : EventHandler,
    FootOperationBar.g_2,
    Toolbar.OnMenuItemClickListener,
    ItemClickListener<Any?>,
    ViewCallback,
    ViewUtils.OnApplyWindowInsetsListener,
    JsBridge.PageResultHost,
    calendar.accessibility.ViewListener,
    slider.ProgressListener,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
    TranTimeOutOrExceptionExecute.ExceptionRunnable,
    ApiIInterfaceProxy.Callback,
    OSBigButton.a_2,
    EvictableCache.Action<Any?, Any?, Any?>,
    AccountCollection.AccountListener {
    /**
     * Handles bottom tab taps. Position 1 opens tab 1 only when it is not already current.
     * Position 0 acts when another tab is current or tabState.isScrollToday is set, and reports
     * one of two tracking events depending on the first tab's title. For example, if tab 0 is
     * current, isScrollToday is set, and both the selected and shown days equal today, the event
     * is reported but showFragment is not called. Any other position does nothing.
     */
    override fun f(position: Int) {
        val activity = target as AllInOneActivity
        when (position) {
            1 -> {
                if (activity.currentTabIndex != 1) {
                    activity.showFragment(1, false)
                }
            }

            0 -> {
                val b = (activity.currentTabIndex != 0
                        || activity.tabState.isScrollToday)
                if (b) {
                    val tv = activity.tabBar?.getItemTitle(0)
                    if (tv != null && tv.text == activity.getString(R.string.bottom_home_to_today)) {
                        Tracker.report(TrackEvent.BACK_TO_CALENDAR)
                    } else {
                        EventTracker.trackValue(
                            TrackEvent.RETURN_TO_TODAY,
                            2,
                            "screen_type"
                        )
                    }
                    val selectCalendar = activity.homeViewModel.selectedLive.value
                    val todayCalendar = activity.homeViewModel.todayLive.value
                    // A null selected day counts the same as being on today.
                    val flag = (selectCalendar == null
                            || selectCalendar.compareTo(todayCalendar) == 0)
                    // Also switch when the shown day differs from today
                    val dayTemp = !flag || ((activity.homeViewModel.todayLive != null) && (activity.homeViewModel.currentLive.value != null) && ((activity.homeViewModel.currentLive.value)!!.compareTo(
                        activity.homeViewModel.todayLive.value
                    ) != 0))

                    // Reopens tab 0 when the selected or shown day is not today, or when another
                    // tab is current.
                    if (dayTemp || activity.currentTabIndex != 0) {
                        activity.showFragment(0, false)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Returns false for every item, including unknown ids, so the click is never reported as
     * consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = target as CalendarFragment

        when (item.getItemId()) {
            R.id.agenda_subscribe -> {
                Tracker.report(TrackEvent.CLICK_VIEW_TOGGLE_BUTTON)
                val tabHelper = activity.tabHelper
                // Cleared before toggling, on every press of this item.
                tabHelper.collapseRequested = false
                val listener = tabHelper.appBarListener
                // Flips the app bar between expanded and collapsed; when the listener is null or
                // in any other state, nothing happens.
                if (listener != null && listener.state == AppBarStateChangeListener.State.EXPANDED) {
                    tabHelper.appBarLayout.setExpanded(false)
                } else if (listener != null && listener.state == AppBarStateChangeListener.State.COLLAPSED) {
                    tabHelper.appBarLayout.setExpanded(true)
                }
            }

            R.id.search_agenda_event -> {
                Tracker.report(TrackEvent.OPEN_CREATE_AGENDA_PAGE)
                EventTracker.trackValue(
                    TrackEvent.CLICK_CREATE_EVENT,
                    1,
                    "source"
                )
                (activity.presenter as CalendarPresenter).createEventAtDate(activity.calendarView.selectedCalendar)
            }

            R.id.action_more -> {
                EventTracker.trackValue(
                    TrackEvent.CLICK_HOME_BUTTON,
                    0,
                    "button"
                )
                // A failure while opening the popup is logged and dropped so the click does not
                // propagate an exception.
                try {
                    activity.showPopupMenu()
                } catch (e: Exception) {
                    LogUtils.e("CalendarFragment", Log.getStackTraceString(e))
                }
            }

            else -> {}
        }
        return false
    }

    override fun onScrollRangeChanged(scrollRange: Int, scrollY: Int) {
        val activity = target as MainActivity

        activity.queryEvents(scrollRange, scrollY)
    }

    override fun binderDied() {
        KolunIPCChannel.a(target as KolunIPCChannel)
    }

    /**
     * The target's button width minus its left and right padding is passed on as the available
     * space. For example, a measured width of 200 with padding 12 and 8 gives 180. The negated
     * result is stored before the target's a() is called.
     */
    override fun g(paddingLeft: Int, paddingRight: Int) {
        val activity = target as OSMediumButton

        val mButton = activity.a

        val text = mButton.getText()
        val maxTextSize = activity.a.maxTextSizeSp
        val minLetterSpacing = activity.a.minLetterSpacing
        val originWidth = mButton.getMeasuredWidth()

        val leftBeforePadding = mButton.getPaddingLeft()
        val rightAfterPadding = mButton.getPaddingRight()

        val space = originWidth - (rightAfterPadding + leftBeforePadding)

        activity.e = !n_2.c(
            mButton.getContext(),
            text,
            maxTextSize,
            minLetterSpacing,
            1,
            space
        )
        activity.a()
    }

    /**
     * Returns a Boolean: whether the cache holds target among its values.
     */
    override fun doWith(obj: EvictableCache<Any?, Any?>): Any? {
        return obj.containsValue(target)
    }

    override fun onTouchExplorationStateChanged(b: Boolean) {
        val activity = target as SearchBar
        activity.setFocusableInTouchMode(b)
    }

    /**
     * The progress value is used unchanged as a vertical offset in pixels.
     */
    override fun setProgress(progress: Float) {
        val `object` = target as LetterSelectorLayout

        `object`.translationY = progress
    }

    /**
     * Types 9 to 16 each cast target to a different type, so type and target must be chosen as a
     * pair; for example, type 16 needs a String target. Any other type falls through to the last
     * call, which needs a Context target.
     */
    override fun run(): Any? {
        when (type) {
            9 -> return TranThubActivityManager.f(target as TranThubActivityManager)
            10 -> return TranThubPackageManager.d(target as TranThubPackageManager)
            11 -> return TranThubNfcManager.a(target as TranThubNfcManager)
            12 -> return TranThubFontManager.d(target as TranThubFontManager)
            13 -> return TranThubResMonitorManager.i(target as ITranResMonitorCallback)
            14 -> return TranThubTelephonyManager.b(target as TranThubTelephonyManager)
            15 -> return TranThubTrancareManager.invokeRegTranLogCallback(target as TranTrancareCallback)
            16 -> return TranThubTrancareManager.invokeGetDefaultFilePath(target as String)
        }

        return TranThubTrancareProvider.c(target as Context)
    }

    /**
     * Toggles the tapped calendar's checked flag, refreshes that row, then records the item in the
     * fragment's itemMap and its checked state in the static calendarVisibility map, both keyed by
     * item.key. A later toggle with the same key overwrites both entries. The cast throws if
     * object is null or not a CalendarItem.
     */
    override fun onItemClick(
        position: Int,
        data: View?,
        `object`: Any?
    ) {
        val activity = target as SelectCalendarsFragment

        val item = `object` as SelectCalendarsAdapter.CalendarItem

        item.checked = !item.checked

        activity.adapter.notifyItemChanged(position)
        activity.itemMap.put(item.key, item)
        SelectCalendarsFragment.calendarVisibility.put(item.key, item.checked)
    }

    /**
     * In RTL, initialPadding.end goes on the left and .start on the right; otherwise the reverse.
     * Example in RTL: start=16, end=8, left inset 24, right inset 0 gives padding 32 left and 16
     * right. Top and bottom keep top and bottom.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        val activity = target as SearchView
        val container = activity.toolbar

        val isRtl: Boolean = ViewUtils.isLayoutRtl(container)

        val leftPadding = if (isRtl) initialPadding.end else initialPadding.start

        val rightPadding = if (isRtl) initialPadding.start else initialPadding.end

        // Only the left and right system window insets are added; the top and bottom insets are
        // ignored. The insets are returned unchanged.
        container.setPadding(
            insets.systemWindowInsetLeft + leftPadding,
            initialPadding.top,
            insets.systemWindowInsetRight + rightPadding,
            initialPadding.bottom
        )

        return insets
    }

    /**
     * Adds account to the target list only if it is a LocalCalendarAccount whose id no list entry
     * already equals. All other account types are ignored. The scan is linear in the list size,
     * and the target must be a mutable list of accounts.
     */
    override fun addIfAbsent(account: CalendarAccount) {
        val list = target as MutableList<CalendarAccount>

        if (account !is LocalCalendarAccount) {
            return
        }

        var present: Boolean = false

        for (other in list) {
            if (other.id.equals(account.id)) {
                present = true
                break
            }
        }

        if (!present) {
            list.add(account)
        }
    }
}
