/*
 * Runs the calendar home screen, a two-page ViewPager2 that only the bottom tab bar can switch,
 * and keeps the bar's icons and titles in step with whether the selected day is today.
 * onPreSetContent reads homeViewModel, so onPreCreate has to run before it. attachPresenter then
 * wires the bars and the pager, and initViews subscribes to view-model LiveData. onCreate finishes
 * other activities, reacts to the holiday-data flag and applies launch extras. showFragment and
 * updateCalendarTabState share currentTabIndex and tabState, so tab animations play only on
 * transitions. A content observer on the events table stays registered while holiday data is
 * enabled, and onDestroy removes it.
 */
package com.android.calendar

import calendar.account.CalendarAccount
import analytics.Analytics
import app.anim.AnimState
import app.anim.AnimatorEndClearListener
import app.anim.PagerAnimListener
import app.anim.ViewAnimUpdateListener
import android.animation.ValueAnimator
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.AutoCompleteTextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.w0_2
import androidx.datastore.preferences.protobuf.r0_2
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.calendar.ui2.CalendarClickHandler
import com.android.calendar.base.ui.BaseActivity
import com.android.calendar.main.CalendarSettings
import com.android.calendar.main.CalendarViewModel
import com.android.calendar.main.FadeSlidePageTransformer
import com.android.calendar.main.HomeViewModel
import com.android.calendar.main.ImportantDayFragment as SelectionController
import com.transsion.calendar.common.R
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.privacy.GdprHelper
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import com.transsion.widgetslib.widget.FootOperationBar
import com.transsion.widgetslib.widget.OSMaskImageView
import common.ApiLevelChecker
import db.CursorUtils
import holiday.HolidayPredicate
import holiday.HolidayCatalog as HolidayWorker
import app.calendar.dispatch.CalendarChangeObserver
import app.calendar.dispatch.CalendarPagerAdapter
import app.calendar.dispatch.EventObserverDispatcher
import app.calendar.callbacks.HolidayInitTask
import app.calendar.dispatch.LiveDataObserverDispatcher
import app.calendar.dispatch.StartupIdleHandler
import launch.StartRecorder
import task.DeferredTask
import ui.display.ThemeAttrs
import app.tracking.Tracker
import utils.AppManager as ActivityStack
import app.util2.AppHolder
import app.util2.ClickUtils
import app.util2.CollectionUtils
import app.util2.LogUtils
import app.util2.StringUtils
import app.util2.ThreadUtils
import app.calendar.widget.WidgetUtils
import java.util.Calendar
import java.util.LinkedList

/**
 * Implements SelectionController.SelectionListener so the important-day page can reset the bars
 * through clearSelection.
 */
open class AllInOneActivity : BaseActivity(), SelectionController.SelectionListener {

    /**
     * Position 0 holds the title and icon that updateTabText swaps between calendar and today
     * variants, and position 1 holds the important-day icon attributes; onDestroy sets this to
     * null.
     */
    @JvmField
    var tabBar: FootOperationBar? = null
    /**
     * Second bar, with icon tinting turned off; onDestroy resets it and then sets it to null.
     */
    @JvmField
    var footBar: FootOperationBar? = null
    /**
     * Not null exactly while an observer is registered, because unregisterEventObserver sets it
     * back to null.
     */
    @JvmField
    var calendarObserver: CalendarChangeObserver? = null
    lateinit var viewPager: ViewPager2
    /**
     * Becomes true only after the default back handling has run.
     */
    @JvmField
    var isBackPressed = false
    /**
     * 0 selects the calendar page and 1 the important-day page; it also chooses the branch in
     * updateCalendarTabState.
     */
    @JvmField
    var currentTabIndex = 0

    /**
     * Holds the last holidayDataReady value seen, so onResume can post only real changes of the
     * Analytics state.
     */
    @JvmField
    var isHolidayEnabled = false
    /**
     * Set when page 1 is shown without animation and cleared whenever page 0 is shown. While it is
     * set, the next switch also skips the animation. For example, an immediate jump to 1 sets it,
     * so a later tap on tab 0 jumps with no animation too.
     */
    @JvmField
    var isPageSwitching = false

    /**
     * Tab state for calendar page.
     */
    @JvmField
    val tabState = HomeTabState()

    /**
     * Assigned in onPreCreate; every other member reads it, so no member can run before that hook.
     */
    lateinit var homeViewModel: HomeViewModel

    companion object {
        @JvmField
        var sCalendarFlag: Boolean = false
    }

    /** The tracker's exit listener; ActivityTracker reads the activity back through outer. */
    class ExitListenerImpl(@JvmField val outer: AllInOneActivity) : ActivityTracker.ExitListener

    final override fun getLayoutId(): Int = 2131492906

    /**
     * Starts on tab 0 for a SHOW_AGENDA launch, unless the saved bottom tab is 1. For example,
     * SHOW_AGENDA with saved index 2 gives 0, with saved index 1 gives 1, and any other action
     * gives the saved index unchanged.
     */
    final override fun onPreSetContent() {
        currentTabIndex =
            if (
                intent != null &&
                TextUtils.equals(intent.action, "android.intent.action.SHOW_AGENDA") &&
                homeViewModel.bottomTabIndex != 1
            ) {
                0
            } else {
                homeViewModel.bottomTabIndex
            }
    }

    /**
     * Reuses a provider the base class may already hold. The saved-state factory ties the view
     * model to this activity's saved-instance state, where keys such as the bottom tab index are
     * stored.
     */
    final override fun onPreCreate() {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null))
        }
        homeViewModel = viewModelProvider!!.get(HomeViewModel::class.java)
    }

    /**
     * The adapter has to be set before showFragment, because showFragment calls setCurrentItem.
     * The tab chosen in onPreSetContent is shown with immediate = true, so the first page appears
     * without the slide animation.
     */
    final override fun attachPresenter() {
        LogUtils.debug("initViews")
        viewPager = findViewById(R.id.view_pager)
        // Swiping is turned off, so pages change only through showFragment and the tab state can't
        // drift away from the visible page.
        viewPager.isUserInputEnabled = false

        tabBar = findViewById(R.id.foot_tab_bar)
        footBar = findViewById(R.id.foot_tab_bar_icon)
        footBar!!.setItemIconTintEnable(false)
        // Both bars use landscape mode exactly when ApiLevelChecker.isSupported() is false.
        footBar!!.setLandscape(!ApiLevelChecker.isSupported())
        tabBar!!.setLandscape(!ApiLevelChecker.isSupported())
        tabBar!!.setMenu(2131623937)
        footBar!!.setMenu(2131623936)
        tabBar!!.setItemIconTintEnable(true)

        val importantIcon = tabBar!!.getItemIcon(0)
        val calendarIcon = tabBar!!.getItemIcon(1)
        // Stopping any running animated vector drawable leaves the icons still until updateTabItem
        // starts a fresh one.
        if (importantIcon != null && (importantIcon.drawable) is AnimatedVectorDrawable) {
            (importantIcon.drawable as AnimatedVectorDrawable).stop()
        }

        if (calendarIcon != null && (calendarIcon.drawable) is AnimatedVectorDrawable) {
            (calendarIcon.drawable as AnimatedVectorDrawable).stop()
        }
        // Tab taps pass through a debounced listener, so fast double taps don't start overlapping
        // page switches.
        ClickUtils.setFootOptBarDebouncedListener(tabBar!!, CalendarClickHandler(1, this))
        val initIndex = currentTabIndex
        LogUtils.debug("initViewPager currentTabIndex:$initIndex")
        if (viewPager == null) {
            LogUtils.error("mViewpager is null")
        }
        viewPager.adapter = CalendarPagerAdapter(this)
        showFragment(initIndex, true)
    }

    final override fun onPostCreate() {
    }

    final override fun initViews() {
        // A change to calendarSelectedDay recomputes the tab state against currentDay. A null
        // selected day is skipped, so the bar keeps its last state.
        homeViewModel.shouldShowBackIcon.observe(this, LiveDataObserverDispatcher(0, this))
        homeViewModel.calendarSelectedDay.observe(this,
            Observer<Any?> { t ->
                (t as CalendarBean?)?.let {
                    updateCalendarTabState(homeViewModel.currentDay.value, it)
                }
            }
        )

        homeViewModel.currentDay.observe(this, EventObserverDispatcher(0, this))
    }

    /**
     * Only data URIs that start with the provider's "/time" path are used. The last path segment
     * is read as epoch milliseconds and becomes a CalendarBean that is posted to selectDate.
     */
    fun handleDataUri(intent: Intent) {
        val dataUri = intent.data ?: return
        LogUtils.debugWithTag("AllInOneActivity", "data:$dataUri")
        val timePrefix = "${CalendarContract.CONTENT_URI}/time"
        if (dataUri.toString().startsWith(timePrefix)) {
            dataUri.pathSegments?.let { segments ->
                if (segments.isNotEmpty()) {
                    val lastSegment = segments[segments.size - 1]
                    var timeMs = -1L
                    // A non-numeric segment makes toLong throw, which leaves timeMs at -1. The
                    // guard below then returns, so the selected date stays as it was. A literal
                    // "-1" segment is dropped the same way.
                    try {
                        timeMs = lastSegment.toLong()
                    } catch (ignore: Exception) {
                    }
                    if (timeMs == -1L) {
                        return
                    }
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = timeMs
                    CalendarBean().run {
                        year = calendar.get(Calendar.YEAR)
                        // Calendar.MONTH counts from zero, so January's 0 is stored as 1.
                        month = calendar.get(Calendar.MONTH) + 1
                        day = calendar.get(Calendar.DAY_OF_MONTH)
                        homeViewModel.selectDate.setValue(this)
                    }
                }
            }
        }
    }

    fun registerEventObserver() {
        // Unregistering first means repeated calls never register twice. Because it also sets
        // calendarObserver to null, each registration uses a new CalendarChangeObserver. With
        // false, changes below the events URI send no notification.
        unregisterEventObserver()
        contentResolver.registerContentObserver(CalendarContract.Events.CONTENT_URI, false,
            calendarObserver ?: CalendarChangeObserver(Handler()).also {
                calendarObserver = it
            })
    }

    fun trackOpenSource(intent: Intent) {
        // A non-blank "source" extra means the launch was already attributed, so no open event is
        // recorded.
        if (StringUtils.isNotBlank(intent.getStringExtra("source"))) {
            return
        }
        Tracker.createRecord(TrackEvent.OPEN_CALENDAR).apply {
            // The reset-task check comes first, so any flag set that contains
            // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED records 4. Flags equal to exactly NEW_TASK, or
            // exactly NEW_TASK plus BROUGHT_TO_FRONT, record 1. Any other combination, zero
            // included, records 5.
            if ((intent.flags and Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ==
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            ) {
                putInt(4, "source")
            } else if (intent.flags != Intent.FLAG_ACTIVITY_NEW_TASK &&
                intent.flags != (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            ) {
                putInt(5, "source")
            } else {
                putInt(1, "source")
            }
        }.send()
    }

    /**
     * Records what the tab bar currently shows, so updateCalendarTabState animates only when the
     * shown state changes. isScrollToday true means tab 0 shows its today variant.
     */
    class HomeTabState(
        var isCalendarTabSelected: Boolean = false,
        var isScrollToday: Boolean = false,
        var isImportantTabSelected: Boolean = false
    ) {
        override fun toString(): String =
            "HomeTabState{isCalendarTabSelected=$isCalendarTabSelected, isScrollToday=$isScrollToday, " +
                    "isImportantTabSelected=$isImportantTabSelected}"
    }

    fun updateTabItem(index: Int, @AttrRes iconId: Int, @StringRes nameId: Int) {
        // index picks only the mask image inside icon_container. The plain icon and the title
        // below always change at position 0.
        val tabBarIcon = tabBar!!.findViewById<ViewGroup>(R.id.icon_container)
            .getChildAt(index).findViewById<OSMaskImageView>(R.id.icon_mask)
        val bar = tabBar!!
        val drawable = ThemeAttrs.getDrawableAttr(this, iconId)
        val title = getString(nameId)
        val firstIcon = bar.getItemIcon(0)
        if (firstIcon != null && drawable != null) {
            // ImageView ignores a call that sets the drawable it already holds, so clearing it
            // first makes the new drawable apply.
            firstIcon.setImageDrawable(null)
            firstIcon.setImageDrawable(drawable)
        }
        bar.getItemTitle(0)?.text = title

        // Both icons are hidden from accessibility, so only the item titles are announced.
        tabBar!!.getItemIcon(0)?.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        tabBar!!.getItemIcon(1)?.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        tabBarIcon.setImageDrawable(null)
        // The drawable is resolved again for the mask view and started when it is animated, which
        // plays the icon transition.
        tabBarIcon.setImageDrawable(ThemeAttrs.getDrawableAttr(this, iconId))
        (tabBarIcon.drawable as? AnimatedVectorDrawable)?.start()
    }

    fun updateCalendarTabState(currentDay: CalendarBean?, selectDay: CalendarBean?) {
        // A missing current day or a missing selected day counts as today, so null input shows the
        // plain calendar title.
        val isTodaySelected = currentDay == null || selectDay == null || currentDay.compareTo(selectDay) == 0
        // The bar's selected item is set before the flags are checked, so the highlight follows
        // currentTabIndex even when no icon changes.
        tabBar!!.setItemSelectState(currentTabIndex)
        tabState.run {
            LogUtils.debugWithTag("AllInOneActivity", "setCalendarTabState() $tabState  currentIndex:$currentTabIndex")
            when (currentTabIndex) {
                0 -> {
                    if (isImportantTabSelected) {
                        updateTabItem(1, R.attr.tab_icon_important_day_normal, 2131952178)
                        isImportantTabSelected = false
                    }
                    // Arriving on tab 0 always sets the title. After that, the title changes only
                    // when today-ness differs from isScrollToday. For example, picking a non-today
                    // day while showing today takes the third branch and sets isScrollToday.
                    // Picking another non-today day then changes nothing.
                    if (!isCalendarTabSelected) {
                        if (isTodaySelected) {
                            updateTabText(2131952178, false)
                        } else {
                            updateTabText(2131952177, true)
                        }
                        isCalendarTabSelected = true
                        isScrollToday = !isTodaySelected
                    } else if (isTodaySelected && isScrollToday) {
                        updateTabText(2131952178, false)
                        isScrollToday = false
                    } else if (!isTodaySelected && !isScrollToday) {
                        updateTabText(2131952177, true)
                        isScrollToday = true
                    }
                }
                1 -> {
                    // The icons are swapped only when entering tab 1. Tab 0's normal icon follows
                    // isScrollToday, and clearing isCalendarTabSelected makes the next visit to
                    // tab 0 run its first-arrival branch again.
                    if (!isImportantTabSelected) {
                        isImportantTabSelected = true
                        updateTabItem(1, R.attr.tab_icon_important_day_selected, 2131952178)
                        if (!isScrollToday) {
                            updateTabItem(0, R.attr.tab_icon_calendar_normal, 2131952178)
                        } else {
                            updateTabItem(0, R.attr.tab_icon_today_normal, 2131952178)
                        }
                    }
                    isCalendarTabSelected = false
                }
            }
        }
    }

    /**
     * Set current tab title.
     *
     * @param titleId the title id.
     * @param isToday If show "Today" replace "Calendar".
     */
    fun updateTabText(@StringRes titleId: Int, isToday: Boolean) {
        LogUtils.debug("setCalendarTabText isToDay:$isToday")
        // Does nothing when the bar has at most one item. Otherwise it compares the title now
        // shown at position 0 with one string resource to choose between a transition icon and a
        // static icon.
        if (tabBar!!.itemCount > 1) {
            val currentTitle = tabBar!!.getItemTitle(0).text.toString()
            if (isToday) {
                if (currentTitle == getString(2131952178)) {
                    updateTabItem(0, R.attr.tab_icon_calendar_to_today, titleId)
                } else if (currentTitle == getString(2131952178)) {
                    updateTabItem(0, R.attr.tab_icon_calendar_to_today_alt, titleId)
                }
            } else {
                if (currentTitle != getString(2131952178)) {
                    updateTabItem(0, R.attr.tab_icon_today_to_calendar, titleId)
                } else {
                    updateTabItem(0, R.attr.tab_icon_calendar_selected, titleId)
                }
            }
        }
    }

    /**
     * Use ViewPager to show.
     *
     * @param index tab position
     * @param immediate Use scroll animation or not. (true -> no animation)
     */
    fun showFragment(index: Int, immediate: Boolean) {
        LogUtils.debug("showFragment currentTabIndex:$index getCurrentItem:${viewPager.currentItem}")
        // Showing page 0 while already on it asks the calendar to scroll to now.
        if (viewPager.currentItem == 0 && index == 0) {
            homeViewModel.shouldScrollToNow.setValue(true)
        }
        val importantTabText = tabBar!!.getItemTitle(1)
        val calendarTabText = tabBar!!.getItemTitle(0)
        // The target tab's title takes the theme color, and the other title takes the plain color.
        if (index == 1) {
            importantTabText?.setTextColor(ThemeAttrs.getColorAttr(this, R.attr.os_theme_color))
            calendarTabText?.setTextColor(getColor(2131101064))
        } else {
            calendarTabText?.setTextColor(ThemeAttrs.getColorAttr(this, R.attr.os_theme_color))
            importantTabText?.setTextColor(getColor(2131101064))
        }
        // The index is stored in the field, in the view model and in its saved state, so
        // onPreSetContent can restore it after recreation.
        currentTabIndex = index
        val viewModel = homeViewModel
        viewModel.bottomTabIndex = index
        CalendarSettings.getInstance().getPreferences().getInt("preferred_startView", 1)
        viewModel.savedState?.set("home_bottom_tab_index", index)
        // Jumps without a transformer when asked, or while isPageSwitching is set. Only a jump to
        // page 1 sets that flag.
        if (immediate || isPageSwitching) {
            viewPager.setPageTransformer(null)
            viewPager.setCurrentItem(index, false)
            if (index == 1) {
                isPageSwitching = true
            }
        } else {
            viewPager.setPageTransformer(FadeSlidePageTransformer())
            val pager = viewPager
            // End a page animation that is still running before starting a new one
            val runningAnimator = AnimState.animator
            // Ending a page animation that is still running lets its listeners finish before the
            // shared AnimState is reset.
            if (runningAnimator != null && runningAnimator.isRunning) {
                AnimState.animator?.end()
            }
            // Reset to 0, the value the new animator starts from.
            AnimState.lastValue = 0
            // The animated value is the pixel distance to travel. For example, going from page 0
            // to page 1 on a 1080-px pager animates from 0 to 1080 over 100 ms, and going back
            // animates from 0 to -1080.
            val animator = ValueAnimator.ofInt(0, (index - pager.currentItem) * pager.width)
            animator.addUpdateListener(ViewAnimUpdateListener(0, pager))
            animator.addListener(AnimatorEndClearListener())
            animator.addListener(PagerAnimListener(pager))
            animator.interpolator = LinearInterpolator()
            animator.duration = 100L
            animator.start()
            // Kept so the next call can end this animator if it is still running.
            AnimState.animator = animator
        }

        // When no day is selected, the shouldShowBackIcon value is used as the selected day.
        val curEvent = homeViewModel.calendarSelectedDay.value ?: homeViewModel.shouldShowBackIcon.value
        updateCalendarTabState(homeViewModel.currentDay.value, curEvent)
        // Only page 1 reports a page view, and only page 0 clears isPageSwitching.
        if (index == 0) {
            isPageSwitching = false
        } else {
            Tracker.report(TrackEvent.SHOW_IMPORTANT_DAY_PAGE)
        }
    }

    fun unregisterEventObserver() {
        // Clearing the reference makes repeated calls do nothing.
        if (calendarObserver != null) {
            contentResolver.unregisterContentObserver(calendarObserver!!)
            calendarObserver = null
        }
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        isBackPressed = true
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finish every other activity that is still on the stack
        val activityIterator = ActivityStack.Holder.INSTANCE.activities.listIterator()
        while (activityIterator.hasNext()) {
            val act = activityIterator.next()
            if (act == null) {
                activityIterator.remove()
                continue
            }
            if (this == act) {
                continue
            }
            activityIterator.remove()
            try {
                act.finish()
            } catch (ignore: Exception) {
            }
        }
        StartRecorder(this)

        isHolidayEnabled = Analytics.getInstance().isEnabled()
        // Posts the current Analytics state, and the observer below handles it once LiveData
        // delivers, not during this call.
        CalendarViewModel.getInstance().holidayDataReady.postValue(isHolidayEnabled)
        CalendarViewModel.getInstance().holidayDataReady.observe(this, Observer<Any?> { value ->
            val ready = value as Boolean
            isHolidayEnabled = ready
            if (ready) {
                // Registering here and again at the check below is harmless, because
                // registerEventObserver unregisters first.
                registerEventObserver()
                val selectionArgs = arrayOf<String>()
                LogUtils.debugWithTag(
                    "HolidayCalendarHelper",
                    "queryCalendar,condition:calendar_access_level=200 and ownerAccount like '%#holiday@calendar.transsion.com' and visible=1 and deleted=0"
                )
                // Reads the holiday calendars that match the filter. The columns are read by
                // position, in projection order.
                val cursor: Cursor? = AppHolder.getContext().contentResolver.query(
                    CalendarContract.Calendars.CONTENT_URI,
                    arrayOf("_id", "account_type", "account_name", "ownerAccount"),
                    "calendar_access_level=200 and ownerAccount like '%#holiday@calendar.transsion.com' and visible=1 and deleted=0",
                    selectionArgs, null
                )
                val accounts: ArrayList<CalendarAccount>?
                if (cursor != null && cursor.count != 0) {
                    accounts = ArrayList()
                    try {
                        while (cursor.moveToNext()) {
                            val id = cursor.getLong(0)
                            val accountType = cursor.getString(1)
                            val accountName = cursor.getString(2)
                            val ownerAccount = cursor.getString(3)
                            accounts.add(CalendarAccount(accountType, accountName, id, ownerAccount))
                        }
                    } catch (e: Exception) {
                        LogUtils.logException("HolidayCalendarHelper", e)
                    } finally {
                        CursorUtils.closeQuietly(cursor)
                    }
                } else {
                    LogUtils.errorWithTag("HolidayCalendarHelper", "query calendarAccount error,cursor is null")
                    CursorUtils.closeQuietly(cursor)
                    accounts = null
                }
                LogUtils.debugWithTag("HolidayCalendarHelper", "holiday calendar accounts:$accounts")
                @Suppress("UNCHECKED_CAST")
                for (account in CollectionUtils.filterList(accounts, HolidayPredicate(0)) as LinkedList<CalendarAccount>) {
                    val resolver = AppHolder.getApplication().contentResolver
                    val selection = "calendar_id=" + account.accountId + " and title IN ('\u5723\u8bde\u8282', 'Christmas Day')"
                    LogUtils.debugWithTag(
                        "HolidayCalendarHelper",
                        "removeChineseChristmasHolidaysEvents selection:$selection"
                    )
                    resolver.delete(CalendarContract.Events.CONTENT_URI, selection, null)
                }
                val handler = HolidayWorker.handler
                // Both tasks go to the same handler and are posted in this order, so
                // HolidayInitTask runs before DeferredTask.
                handler.post(HolidayInitTask(2))
                handler.post(DeferredTask(2))
                GdprHelper.check(this)
                WidgetUtils.sendWidgetUpdateWithAod(applicationContext, false)
            } else {
                // When holiday data is turned off, event changes are no longer observed.
                unregisterEventObserver()
            }
        })
        if (isHolidayEnabled) {
            registerEventObserver()
        }
        // Handed to the tracker here and set back to null in onDestroy after super.
        CalendarApplication.instance.activityTracker.exitListener = ExitListenerImpl(this)
        // The idle handler runs once the main queue has no pending work, which keeps this call
        // short.
        Looper.getMainLooper().queue.addIdleHandler(StartupIdleHandler(this))
        // record how open calendar
        trackOpenSource(intent)
        val mIntent = intent
        // -1 means the extra is absent, which keeps the tab chosen earlier.
        val homeIndex = mIntent.getIntExtra("homeIndex", -1)
        if (homeIndex != -1) {
            currentTabIndex = homeIndex
        }
        val calendarTabIndex = mIntent.getIntExtra("calendarTabIndex", -1)
        if (calendarTabIndex != -1) {
            homeViewModel.setTopTabIndex(calendarTabIndex)
        }
        // The collapse flag counts only when calendarTabIndex is 1.
        if (calendarTabIndex == 1) {
            val collaspedMonthFlag = mIntent.getBooleanExtra("collapseMonthView", false)
            LogUtils.debugWithTag("AllInOneActivity", "====collaspedMonthView")
            if (collaspedMonthFlag) {
                homeViewModel.collaspedMonthFirstFlag.setValue(true)
            }
        }
        handleDataUri(intent)
    }

    final override fun onDestroy() {
        // Both bars are reset before they are set to null, and the view-model observers are
        // removed explicitly.
        footBar?.reset()
        tabBar?.reset()
        footBar = null
        tabBar = null
        unregisterEventObserver()
        homeViewModel.run {
            shouldShowBackIcon.removeObservers(this@AllInOneActivity)
            calendarSelectedDay.removeObservers(this@AllInOneActivity)
            currentDay.removeObservers(this@AllInOneActivity)
        }
        CalendarViewModel.getInstance().holidayDataReady.removeObservers(this)
        super.onDestroy()
        CalendarApplication.instance.activityTracker.exitListener = null
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reaching this running instance goes through the same date handling and open
        // tracking as a launch.
        handleDataUri(intent)
        trackOpenSource(intent)
    }

    final override fun onResume() {
        super.onResume()
        // Posts only when the Analytics state differs from the cached flag. The onCreate observer
        // then updates the flag and registers or unregisters the observer.
        Analytics.getInstance().let {
            it.isEnabled().run {
                if (this != isHolidayEnabled) {
                    CalendarViewModel.getInstance().holidayDataReady.postValue(this)
                }
            }
        }
        // Runs w0_2(6, this) after a 1000 ms delay.
        ThreadUtils.postDelayed(w0_2(6, this), 1000L)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores true when focus is anywhere except the search field's text view.
        val hasFocus = currentFocus !is SearchView.SearchAutoComplete
        homeViewModel.savedState?.set("hideSoftInput", hasFocus)
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }
        // A missing saved state or a missing key counts as false.
        val hideSoftInput = homeViewModel.savedState?.run {
            if (contains("hideSoftInput")) get<Boolean>("hideSoftInput") as Boolean
            else false
        } ?: false
        if (hideSoftInput) {
            val toolbar: Toolbar? = findViewById(R.id.tool_bar)
            val searchView = toolbar?.menu?.run {
                var result: SearchView? = null
                for (i in 0 until size()) {
                    val actionView = this.getItem(i).actionView
                    if (actionView is SearchView) {
                        result = actionView
                        break
                    }
                }
                result
            }
            // The flag is cleared only after a SearchView was found, so focus is cleared once and
            // not on every later focus gain.
            if (searchView != null) {
                val searchSrcText = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
                searchSrcText?.run {
                    // Focus is cleared on the search text first, and r0_2.C is called after that.
                    clearFocus()
                    r0_2.C("mHasPendingShowSoftInputRequest", this, false)
                }
                homeViewModel.savedState?.set("hideSoftInput", false)
            }
        }
    }

    final override fun clearSelection() {
        // Called through SelectionListener. It turns off tab icon tinting, resets the tab bar and
        // refreshes the foot bar.
        tabBar!!.setItemIconTintEnable(false)
        tabBar!!.reset()
        footBar!!.refresh()
    }
}
