/*
 * Shows the selected day's content as one RecyclerView list built from numbered groups: banners in
 * 1, 3 and 5, the day's events in 2, a subscription suggestion card in 4, competition schedules in
 * 6, holiday articles in 7 and sports/today-in-history cards in 8. Date changes arrive through
 * LiveData observers and go through showDayEvents, which fills group 2 and records selectedDate.
 * SubscribeManager2 and PageStyleManager callbacks later fill the other groups, and several of
 * them read selectedDate. Every update goes through GroupedEventList, which is built around the
 * DayEventAdapter and acts as its item source. Competition data is also refreshed on a timer
 * posted to mainHandler.
 */
package com.android.calendar.main

import app.account.PalmAccountManager
import config.EventTimeConfig
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.c_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.callbacks.BaseFragment
import bounce.BounceHelper
import app.calendar.events.BannerItem
import app.calendar.events.SubscribeCardItem as CompetitionScheduleItem
import app.calendar.events.DayEventAdapter
import app.calendar.events.GroupHeaderItem
import app.calendar.events.NewsItem
import app.calendar.events.SubscribeItem
import app.calendar.events.WebCardItem
import com.android.calendar.CalendarApplication
import com.android.calendar.R
import com.android.calendar.main.helper.EventLongClickPopHelper
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.calendar.core.page.model.Banner
import com.transsion.calendar.core.subscribe.model.Subscribe
import com.transsion.calendar.widgets.calendarview.CalendarLayout
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import com.transsion.palmsdk.PalmID
import config.SubscribeConfig
import app.calendar.CalendarDate
import app.calendar.DateFormatUtils
import app.anim.EventGroupHelper
import network.NetworkUtils
import page.style.PageStyleManager
import app.prefs.PreferenceUtil
import app.schedule.ArticleCard
import app.schedule.ArticleDto
import app.schedule.CompetitionSchedule
import app.eventsort.EventDateComparator
import subscribe.SubscribeManager2
import app.tracking.Tracker
import app.calendar.ui.CallbackAdapter
import app.calendar.ui.MultiComparator
import app.calendar.ui.ReminderFilterPredicate
import app.util2.AppHolder
import app.util2.CollectionUtils
import app.util2.StringUtils
import app.util2.ToastUtils
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Random
import java.util.TimeZone

/**
 * onDestroy removes this fragment from the four SubscribeManager2 listener lists and from
 * PageStyleManager's banner listeners.
 */
class MonthFragment : BaseFragment(),
    CalendarLayout.OnCalendarScrollListener, SubscribeManager2.SubscribeListener, SubscribeManager2.CompetitionListener,
    SubscribeManager2.SportListener, SubscribeManager2.HolidayListener, EventTimeConfig, PageStyleManager.BannerListener {

    /**
     * Assigned in initViewModel, so that call must come before initView and observeData.
     */
    lateinit var viewModel: HomeViewModel
    var recyclerView: RecyclerView? = null

    /**
     * Set on every currentBean change; onResume shows it again and then clears it, so a date that
     * changed while paused is applied on return.
     */
    var pendingDate: CalendarBean? = null
    /**
     * Last date passed to showDayEvents. It decides whether subscription content is re-requested
     * or the list scrolls to the top, and it is the target date for retries and for the holiday
     * day check.
     */
    var selectedDate: CalendarBean? = null

    lateinit var monthAdapter: DayEventAdapter
    /**
     * Built in initView from monthAdapter. Each setGroup(id, list) replaces one numbered section
     * of the list.
     */
    lateinit var monthDataHelper: GroupedEventList
    /**
     * Created in onCreate and used as the adapter's colorConfig in initView, so onCreate must run
     * first.
     */
    lateinit var loaderListener: ToolbarStateCallback
    lateinit var longClickPopHelper: EventLongClickPopHelper
    /**
     * Header whose group info showDayEvents refreshes through notifyItemChanged(0).
     */
    lateinit var competitionItem: GroupHeaderItem

    /**
     * Only removed from PalmID's state callbacks in onDestroy.
     */
    @JvmField
    val palmCallback = PalmLoginListener()

    override fun getLayoutId(): Int {
        return R.layout.fragment_month
    }

    override fun initViewModel() {
        viewModel = getViewModel(HomeViewModel::class.java)
    }

    /**
     * Sets up the list. viewModel and loaderListener must already be assigned.
     */
    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.addItemDecoration(EventDrawableProvider(this))

        monthAdapter = DayEventAdapter(context)
        val todayBean = viewModel.todayCalendar.value
        competitionItem = GroupHeaderItem()
        // A new adapter may have no header list yet, so one is created before the competition
        // header is added.
        if (monthAdapter.headers == null) {
            monthAdapter.headers = ArrayList<Any?>()
        }
        val size = monthAdapter.headers!!.size
        monthAdapter.headers!!.add(competitionItem)
        monthAdapter.notifyItemInserted(size)
        monthAdapter.colorConfig = loaderListener
        monthAdapter.timeConfig = this
        monthDataHelper = GroupedEventList(monthAdapter)
        monthAdapter.setItems(monthDataHelper)
        recyclerView!!.adapter = monthAdapter
        // A null animator turns off RecyclerView change animations, so whole groups can be
        // replaced without animating.
        recyclerView!!.itemAnimator = null

        // attach can return null, and the bounce listener is only set when it does not.
        val bounceEffect = BounceHelper.attach(recyclerView, 0)
        if (bounceEffect != null) {
            bounceEffect.listener = CallbackAdapter(3, this)
        }

        recyclerView!!.addOnScrollListener(ScrollDistanceListener2(this))
    }

    /**
     * Draws the current date at once if the ViewModel already holds one, then queues work for the
     * next time the main looper is idle.
     */
    override fun initData() {
        val calendarBean = viewModel.currentBean.value
        if (calendarBean != null) {
            showDayEvents(calendarBean)
        }

        Looper.getMainLooper().queue.addIdleHandler(MainIdleHandler(this))
    }

    override fun observeData() {
        viewModel.todayCalendar.observe(viewLifecycleOwner, TodayDateObserver())

        // Always stores the date, but redraws only while resumed; otherwise onResume performs the
        // redraw.
        viewModel.currentBean.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(calendarBean: Any?) {
                pendingDate = calendarBean as CalendarBean?
                if (isResumed) {
                    showDayEvents(pendingDate!!)
                }
            }
        })
        CalendarViewModel.getInstance().isSelectionMode.observe(
            viewLifecycleOwner, ObserverDispatcher(2, this)
        )
        // A change in selection mode redraws the current date, or today's date when none is set.
        // todayCalendar must then hold a value.
        CalendarViewModel.getInstance().isSelectionMode.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(aBoolean: Any?) {
                val todayBean = viewModel.currentBean.value
                showDayEvents(todayBean ?: viewModel.todayCalendar.value!!)
            }
        })
        viewModel.events.observe(viewLifecycleOwner, CalendarEventObserver(2, this))
    }

    /**
     * Removes the observers added in observeData before the view is destroyed.
     */
    override fun onDestroyView() {
        viewModel.todayCalendar.removeObservers(viewLifecycleOwner)
        viewModel.currentBean.removeObservers(viewLifecycleOwner)
        CalendarViewModel.getInstance().isSelectionMode.removeObservers(viewLifecycleOwner)
        CalendarViewModel.getInstance().isSelectionMode.removeObservers(viewLifecycleOwner)
        viewModel.events.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The popup helper follows this fragment's lifecycle and is dismissed when the list
        // reaches its top and in onDestroy.
        longClickPopHelper = EventLongClickPopHelper(activity as AppCompatActivity?)
        lifecycle.addObserver(longClickPopHelper)
        super.onCreate(savedInstanceState)
        // Created only once; it is the handler used for competition polling.
        if (mainHandler == null) {
            mainHandler = BaseFragment.MainHandlerCallback(this)
        }
        loaderListener = ToolbarStateCallback(1, this)
    }

    /**
     * Fills the header and group 2 for a date, refreshes the subscription groups when the date
     * changed, and scrolls to the top for a different day.
     */
    fun showDayEvents(dayBean: CalendarBean) {
        val groupInfo = EventGroupHelper.instance.buildGroupInfo(dayBean)
        competitionItem.groupInfo = groupInfo
        monthAdapter.notifyItemChanged(0)

        val calendarExtraInfo = dayBean.extra as CalendarExtraInfo?
        val list = if (calendarExtraInfo != null) calendarExtraInfo.eventList else null
        if (!CollectionUtils.isListEmpty(list)) {
            // Sorts the list held in the date's extra info in place, so the stored list keeps the
            // sorted order.
            Collections.sort(list!!, EventDateComparator())
        }
        monthDataHelper.setGroup(2, list)
        // 更新订阅内容
        if (selectedDate != dayBean) {
            val manager = SubscribeManager2.getInstance()
            if (manager.hasSubscribed(2)) {
                monthDataHelper.setGroup(8, null)
                requestTodayInHistory(dayBean)
            }
            if (manager.hasSubscribed(3)) {
                monthDataHelper.setGroup(7, null)
                requestHolidayFestival(dayBean)
            }
        }

        // compareTo decides the scroll reset, while the subscription check above uses !=.
        if (selectedDate == null || selectedDate!!.compareTo(dayBean) != 0) {
            (recyclerView!!.layoutManager as LinearLayoutManager).scrollToPosition(0)
        }

        selectedDate = dayBean
    }

    /**
     * Replays a pending date, then refreshes competitions if type 1 is subscribed and the last
     * request time is missing (0), lies in the future, or is over ten minutes old. Example: last
     * request at 12:00 and now 12:11 gives 11 minutes, so downloadCompetition runs; at 12:05 it
     * does not.
     */
    override fun onResume() {
        super.onResume()
        if (pendingDate != null) {
            showDayEvents(pendingDate!!)
        }
        pendingDate = null

        if (SubscribeManager2.getInstance().hasSubscribed(1)) {
            val lastTime = PreferenceUtil.getLong("lastRequestCompetitionTime")
            val now = System.currentTimeMillis()
            if (lastTime == 0L || lastTime > now || (now - lastTime > (10L * 60 * 1000))) {
                SubscribeManager2.getInstance().downloadCompetition()
            }
        }
    }

    override fun isAllowCalendarSwipe(): Boolean {
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun isScrollAtTop(): Boolean {
        val view = recyclerView ?: return false

        if (view.adapter != null &&
            view.layoutManager is LinearLayoutManager &&
            (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() != 0 &&
            view.adapter!!.itemCount != 0
        ) {
            return false
        }

        val scrollY = if (view.childCount > 0) view.getChildAt(0).top else 0
        val checkVal = scrollY >= 0 && !view.canScrollVertically(-1)

        if (checkVal) {
            longClickPopHelper.dismissPopup()
        }
        return checkVal
    }

    /**
     * monthAdapter is checked with isInitialized because onDestroy can run when initView never
     * did.
     */
    override fun onDestroy() {
        super.onDestroy()
        val manager = SubscribeManager2.getInstance()
        manager.listeners.remove(this)
        manager.competitionListeners.remove(this)
        manager.sportListeners.remove(this)
        manager.holidayListeners.remove(this)
        PageStyleManager.getInstance().bannerListeners.remove(this)
        PalmAccountManager.getInstance()
        val application = AppHolder.getApplication()
        PalmID.getInstance(application).stateCallbacks.remove(palmCallback)
        if (::monthAdapter.isInitialized) {
            monthAdapter.releaseResources()
        }
        longClickPopHelper.dismissPopup()
        cancelCompetitionPolling()
    }

    override fun onRefresh() {
        // Requests banners for today's ISO-formatted date.
        val refDate = DateFormatUtils.formatIsoDate(Date())
        PageStyleManager.getInstance().queryBanner(refDate)
    }

    /**
     * Sorts banners by position: 1 goes to group 1, 2 to group 3, and any other value to group 5.
     * A null list sets all three groups to empty lists, which clears every banner.
     */
    override fun onBannersLoaded(list: List<Banner?>?) {
        Log.d("MonthFragment", "bannerInfo:$list")
        if (list == null) {
            c_2.v("MonthFragment", "onBannerInfo: banners is null")
        }
        val topList = ArrayList<Any>()
        val middleList = ArrayList<Any>()
        val bottomList = ArrayList<Any>()
        list?.forEach {
            val item = BannerItem()
            item.banner = it
            when (it!!.position) {
                1 -> {
                    topList.add(item)
                }

                2 -> {
                    middleList.add(item)
                }

                else -> {
                    bottomList.add(item)
                }
            }
        }

        monthDataHelper.setGroup(1, topList)
        monthDataHelper.setGroup(3, middleList)
        monthDataHelper.setGroup(5, bottomList)
    }

    /**
     * True while a polling run is scheduled. It stops startCompetitionPolling from scheduling
     * again, and cancelCompetitionPolling resets it.
     */
    var competitionPolling = false
    val competitionPollingRunnable: Runnable = object : Runnable {
        // In the foreground it downloads competitions and leaves the flag set until
        // onCompetitionsLoaded cancels and restarts polling. In the background it cancels and
        // restarts, which reschedules with a fresh delay and does not download.
        override fun run() {
            val isForeground = CalendarApplication.instance.activityTracker.hasStartedActivities
            Log.d("MonthFragment", "competitionPollingRunnable run: isForeground = $isForeground")
            if (isForeground) {
                SubscribeManager2.getInstance().downloadCompetition()
            } else {
                cancelCompetitionPolling()
                startCompetitionPolling()
            }
        }
    }

    /**
     * Takes the schedules from group 6, filters, maps and filters them again, sorts them with
     * MultiComparator(1) and bases the delay on the first one's time. If no schedule is left, the
     * delay stays -1 and the method returns without setting the flag.
     */
    fun startCompetitionPolling() {
        val objList = monthDataHelper.groups[COMPETITION_GROUP_ID] as List<*>?
        var competitions = ArrayList<Any?>()
        if (objList != null) {
            competitions.addAll(objList)
        }
        if (!competitionPolling && CollectionUtils.isListNotEmpty(competitions)) {
            val items = CollectionUtils.mapList(
                CollectionUtils.filterList(competitions, ReminderFilterPredicate(1)),
                MappingFunction(0)
            )
            val schedules = CollectionUtils.filterList(items, FilterPredicate2(0))

            var competitionDelay = -1
            if (!CollectionUtils.isListEmpty(schedules)) {
                schedules!!.sortWith(MultiComparator(1))
                val schedule = schedules[0] as CompetitionSchedule
                val timeStr = schedule.time
                var time: Date? = null
                // Tries each parser in order and keeps the first successful parse. If none
                // succeeds, the 10-minute default below is used.
                for (dateFormat in DateFormatUtils.getParsers()) {
                    try {
                        time = dateFormat.parse(timeStr)
                        break
                    } catch (_: Exception) {
                    }
                }
                if (time != null) {
                    val now = Date()
                    // Integer minutes until the first schedule, truncated toward zero. Example:
                    // 4.5 minutes gives 4, so the delay is 240000 ms; 30 minutes caps at 600000; a
                    // start time already passed gives 60000.
                    val minutes = ((time.time - now.time) / (60 * 1000)).toInt()
                    competitionDelay = if (minutes >= 10) {
                        10 * 60 * 1000
                    } else if (minutes > 0) {
                        minutes * 60 * 1000
                    } else {
                        60 * 1000
                    }
                } else {
                    competitionDelay = 10 * 60 * 1000
                }
            }

            if (competitionDelay == -1) {
                return
            }

            if (mainHandler != null) {
                // Removing any earlier post first keeps at most one pending run.
                mainHandler!!.removeCallbacks(competitionPollingRunnable)
                mainHandler!!.postDelayed(competitionPollingRunnable, competitionDelay.toLong())
            }
            competitionPolling = true
            Log.d("MonthFragment", "startCompetitionPolling: updateTime = $competitionDelay")
        }
    }

    fun cancelCompetitionPolling() {
        if (competitionPolling) {
            mainHandler?.removeCallbacks(competitionPollingRunnable)
            competitionPolling = false
            Log.d("MonthFragment", "cancelCompetitionPolling: -----")
        }
    }

    /**
     * Wraps each schedule in a card. One schedule gets spanSize 3; otherwise the first gets 0, the
     * last 2 and the others 1. The last, or only, card is marked selected. Example: three
     * schedules give spans 0, 1, 2. Polling is then restarted from the new group.
     */
    override fun onCompetitionsLoaded(list: MutableList<CompetitionSchedule?>?) {
        val items = ArrayList<Any>()
        if (CollectionUtils.isListNotEmpty(list)) {
            for (i in list!!.indices) {
                val schedule = list[i]
                val item = CompetitionScheduleItem()
                item.schedule = schedule
                if (list.size == 1) {
                    item.selected = true
                    item.spanSize = 3
                } else if (i == list.size - 1) {
                    item.selected = true
                    item.spanSize = 2
                } else if (i == 0) {
                    item.spanSize = 0
                } else {
                    item.spanSize = 1
                }
                items.add(item)
            }
        }
        if (CollectionUtils.isListEmpty(items)) {
            // 没有赛程时添加占位卡片
            items.add(CompetitionScheduleItem.CompactSubscribeCardItem())
        }
        monthDataHelper.setGroup(COMPETITION_GROUP_ID, items)

        cancelCompetitionPolling()
        if (CollectionUtils.isListNotEmpty(items)) {
            startCompetitionPolling()
        }
    }

    /**
     * The stored timestamp is what onResume compares against its ten-minute window.
     */
    override fun onCompetitionStart() {
        SubscribeManager2.getInstance().getRecommendedCompetition()
        // 记录上一次请求赛程的时间戳，用于比对赛程卡片请求时间是否超过10分钟
        PreferenceUtil.putLong(System.currentTimeMillis(), "lastRequestCompetitionTime")
    }

    /**
     * Only the first card of the result is shown in group 8. A null or empty result clears the
     * group.
     */
    override fun onSportsLoaded(list: MutableList<ArticleCard?>?) {
        if (CollectionUtils.isListNotEmpty(list)) {
            val card = list!![0]
            val item = WebCardItem()
            item.item = card
            monthDataHelper.setGroup(8, listOf(item))
        } else {
            monthDataHelper.setGroup(8, null)
        }
    }

    /**
     * Requests the selected date again only while type 2 is still subscribed.
     */
    override fun onSportsFailed() {
        if (!SubscribeManager2.getInstance().hasSubscribed(2)) {
            return
        }
        if (selectedDate != null) {
            requestTodayInHistory(selectedDate!!)
        }
    }

    override fun onHolidayStart() {
        if (!SubscribeManager2.getInstance().hasSubscribed(3)) {
            return
        }
        if (selectedDate != null) {
            requestHolidayFestival(selectedDate!!)
        }
    }

    /**
     * Builds holiday cards only when the result's date is the same calendar day as selectedDate
     * and the list is not empty. Otherwise group 7 is set to an empty list. Spans follow the same
     * 3/0/1/2 scheme as competitions, without selection.
     */
    override fun onHolidaysLoaded(list: MutableList<ArticleDto?>?, date: Date?) {
        val items = ArrayList<Any>()
        if (selectedDate != null) {
            val year = selectedDate!!.year
            val month = selectedDate!!.month
            val day = selectedDate!!.day
            val calendarDate = CalendarDate()
            calendarDate.setDate(year, month, day)
            val targetDate = calendarDate.date
            val newDay = Calendar.getInstance()
            newDay.time = date
            val targetDay = Calendar.getInstance()
            targetDay.time = targetDate
            if (newDay[Calendar.YEAR] == targetDay[Calendar.YEAR] &&
                newDay[Calendar.MONTH] == targetDay[Calendar.MONTH] &&
                newDay[Calendar.DATE] == targetDay[Calendar.DATE] && CollectionUtils.isListNotEmpty(
                    list
                )
            ) {
                for (i in list!!.indices) {
                    val value = list[i]
                    val item = NewsItem()
                    item.article = value
                    item.today = date
                    if (list.size == 1) {
                        item.spanSize = 3
                    } else if (i == list.size - 1) {
                        item.spanSize = 2
                    } else if (i == 0) {
                        item.spanSize = 0
                    } else {
                        item.spanSize = 1
                    }
                    items.add(item)
                }
            }
        }
        monthDataHelper.setGroup(7, items)
    }

    /**
     * userList must be non-null. Groups are first ensured for each subscribed type. Then each of
     * the three types is either loaded for selectedDate or has its group cleared. Last, the
     * suggestion card in group 4 is built or hidden.
     */
    override fun onSubscribesUpdated(pageList: ArrayList<Subscribe?>?, userList: ArrayList<Subscribe?>?) {
        Log.d("MonthFragment", "onSubscribeInfo:$pageList  userSubscribeList:$userList")
        userList!!.forEach {
            if (1 == it!!.type) {
                monthDataHelper.ensureGroup(COMPETITION_GROUP_ID)
            } else if (2 == it.type) {
                monthDataHelper.ensureGroup(SPORTS_GROUP_ID)
            } else if (3 == it.type) {
                monthDataHelper.ensureGroup(HOLIDAY_GROUP_ID)
            }
        }

        val manager = SubscribeManager2.getInstance()
        var competition = CollectionUtils.findFirst(
            userList,
            SubscribeTypePredicate(1)
        )
        if (competition != null) {
            val userId = manager.userId
            // The recommended competition is requested only when the per-user initial-subscription
            // flag stored under the prefix plus userId is true.
            if (manager.prefs.preferences.getBoolean(manager.prefs.initSubscribeKeyPrefix + userId,false)) {
                //初始化标识  请求默认卡片
                Log.d("MonthFragment", "init competition subscribe data")
                manager.getRecommendedCompetition()
            }
        } else {
            Log.d("MonthFragment", "close competition subscribe card")
            // 取消或关闭订阅时，更新数据和通知UI界面变化
            monthDataHelper.setGroup(COMPETITION_GROUP_ID, null)
        }

        var sports = CollectionUtils.findFirst(
            userList,
            SubscribeTypePredicate(2)
        )
        if (sports != null) {
            Log.d("MonthFragment", "init today in history subscribe data")
            if (selectedDate != null) {
                requestTodayInHistory(selectedDate!!)
            }
        } else {
            Log.d("MonthFragment", "close today in history subscribe card")
            monthDataHelper.setGroup(SPORTS_GROUP_ID, null)
        }

        val holiday = CollectionUtils.findFirst(
            userList,
            SubscribeTypePredicate(3)
        )
        if (holiday != null) {
            Log.d("MonthFragment", "init holiday festival subscribe data")
            if (selectedDate != null) {
                requestHolidayFestival(selectedDate!!)
            }
        } else {
            Log.d("MonthFragment", "close holiday festival subscribe card")
            monthDataHelper.setGroup(HOLIDAY_GROUP_ID, null)
        }

        // Written by onCancel. If it is absent or blank, the suggestion card may be created.
        val sRemindTime = CalendarSettings.getInstance().getPreferences()
            .getString("subscribe_cancel_time", null)
        val isCreateCard = if (!StringUtils.isBlank(sRemindTime)) {
            val refDate = DateFormatUtils.formatIsoDate(Date())
            val remindTime = CalendarDate(sRemindTime, TimeZone.getDefault())
            val refTime = CalendarDate(refDate, TimeZone.getDefault())
            ((remindTime.millis - refTime.millis) / (24 * 60 * 60 * 1000)).toInt() != 0
        } else {
            true
        }

        if (!isCreateCard) {
            monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, null)
            return
        }

        val list = monthDataHelper.copyGroupFour()
        // The card is rebuilt when group 4 is empty or when either predicate check against the
        // current card list calls for it. Otherwise the existing card stays.
        if (CollectionUtils.isListEmpty(list) || CollectionUtils.findFirst(
                userList,
                MatchPredicate(0, list)
            ) != null || CollectionUtils.findFirst(
                pageList,
                FilterPredicate3(0, list)
            ) == null
        ) {
            // Candidates are the page entries for which ComparePredicate finds no user entry. One
            // is picked at random; with none left, group 4 is cleared.
            val newList = ArrayList<Subscribe?>()
            pageList!!.forEach {
                val result = CollectionUtils.findFirst(
                    userList,
                    ComparePredicate(0, it)
                )
                if (result == null) {
                    newList.add(it)
                }
            }
            if (CollectionUtils.isListNotEmpty(newList)) {
                val size = newList.size
                val subscribe = newList[Random().nextInt(size)]
                val item = SubscribeItem()
                item.subscribe = subscribe
                monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, listOf(item))
            } else {
                monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, null)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSetResult(success: Boolean, subscribe: Subscribe?) {
        if (!success) {
            val list = monthDataHelper.copyGroupFour()
            val item =
                CollectionUtils.findFirst(
                    list,
                    SubscribeTypePredicate2(0, subscribe)
                )
            if (item != null) {
                (item as SubscribeItem).selected = false
                monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, monthDataHelper.copyGroupFour())
            }
            Log.d("MonthFragment", "onSubscribeResult: user set subscribe failed")
            return
        }
        val manager = SubscribeManager2.getInstance()
        when (subscribe!!.type) {
            1 -> manager.downloadCompetition()
            2 -> manager.downloadTodayInHistory()
            3 -> manager.downloadHolidayAndFestival(
                CalendarDate().year,
                true
            )
        }

        val spe = CalendarSettings.getInstance().getPreferences()

        // The first-subscribe toast appears once; the stored flag turns false after it is shown.
        if (spe.getBoolean("first_subscribe", true)) {
            ToastUtils.showToast(R.string.current_month_events1)

            spe.edit().putBoolean("first_subscribe", false).apply()
        }
    }

    /**
     * On success this removes the group of the cancelled type and stops polling when that type is
     * competitions. Failure changes nothing.
     */
    override fun onCancelResult(success: Boolean, subscribe: Subscribe?) {
        if (!success) {
            return
        }

        if (1 == subscribe!!.type) {
            monthDataHelper.removeGroup(COMPETITION_GROUP_ID)
        } else if (2 == subscribe.type) {
            monthDataHelper.removeGroup(SPORTS_GROUP_ID)
        } else if (3 == subscribe.type) {
            monthDataHelper.removeGroup(HOLIDAY_GROUP_ID)
        }

        if (1 == subscribe.type) {
            cancelCompetitionPolling()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCancel() {
        val spe = CalendarSettings.getInstance()
        val refDate = DateFormatUtils.formatIsoDate(Date())
        spe.getPreferences().edit()
            .putString("subscribe_cancel_time", refDate).apply()
        monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, null)
    }

    override fun onSubscribeRemoved(subscribe: Subscribe?) {
    }

    /**
     * Needs a context and an available network; without a network only an error toast is shown.
     * The subscribe request is posted before the card lookup, so a missing card skips only the
     * selection and tracking steps.
     */
    override fun onSubscribeClick(resultCode: Int, subscribe: Subscribe?) {
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context!!)) {
                SubscribeManager2.getInstance().postSetUserSubscribe(subscribe!!)
                val list = monthDataHelper.copyGroupFour()
                val item = CollectionUtils.findFirst(
                    list, SubscribeTypePredicate2(0, subscribe)
                ) as SubscribeItem?
                if (item == null) {
                    return
                }
                item.selected = true
                monthDataHelper.setGroup(SUBSCRIBE_GROUP_ID, monthDataHelper.copyGroupFour())
                val event = Tracker.createRecord(TrackEvent.CLICK_SUBSCRIBE_BUTTON)
                // Tracking values: source 2, type 1, and subscription code 2 for competitions or 3
                // for the other two types.
                event.putInt(2, "source")
                event.putInt(1, "type")
                if (subscribe!!.type == 1) {
                    event.putInt(2, "substribe")
                } else if (subscribe.type == 2) {
                    event.putInt(3, "substribe")
                } else if (subscribe.type == 3) {
                    event.putInt(3, "substribe")
                }
                event.send()
            } else {
                ToastUtils.showToast(R.string.err_work)
            }
        } else {
            c_2.v("MonthFragment", "onSubscribeClick: mContext is null")
        }
    }

    companion object {
        const val REQUEST_CODE_NONE: Int = 0

        /**
         * Section ids in the grouped list. Groups 1, 2, 3 and 5, and in some places 7 and 8, are
         * written as literals.
         */
        private const val HOLIDAY_GROUP_ID = 7
        private const val SUBSCRIBE_GROUP_ID = 4
        private const val SPORTS_GROUP_ID = 8
        private const val COMPETITION_GROUP_ID = 6

        @JvmStatic
        fun requestTodayInHistory(dayBean: CalendarBean) {
            val manager = SubscribeManager2.getInstance()
            val date = Date.from(
                LocalDate.of(dayBean.year, dayBean.month, dayBean.day).atStartOfDay(
                    ZoneId.systemDefault()
                ).toInstant()
            )
            if (SubscribeConfig.enabled) {
                val handler = manager.syncHandler
                if (handler != null) {
                    handler.removeMessages(105)
                    handler.obtainMessage(105, date).sendToTarget()
                }
            }
        }

        @JvmStatic
        fun requestHolidayFestival(dayBean: CalendarBean) {
            val manager = SubscribeManager2.getInstance()
            val date = Date.from(
                LocalDate.of(dayBean.year, dayBean.month, dayBean.day).atStartOfDay(
                    ZoneId.systemDefault()
                ).toInstant()
            )
            if (SubscribeConfig.enabled) {
                val handler = manager.syncHandler
                if (handler != null) {
                    handler.removeMessages(107)
                    handler.obtainMessage(107, date).sendToTarget()
                }
            }
        }
    }
}
