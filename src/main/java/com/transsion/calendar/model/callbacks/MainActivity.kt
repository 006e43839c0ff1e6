/*
 * Hosts a month calendar and the selected day's event list, and switches among three panels: a
 * keyguard-locked prompt, a missing-calendar-permission prompt and the normal event list.
 * switchDisplayState is the one place that shows a panel and records currentState. For the normal
 * state it also registers the Events content observer and queries the selected month. queryEvents
 * does nothing in any other state. Event query results and holiday label loads both end in
 * calendarView.setSchemes, and each merges its new beans with the schemes already set, so events
 * and holiday label bitmaps survive each other's updates. Views are bound in onCreate before any
 * state switch, because every state change touches them.
 */
package com.transsion.calendar.model.callbacks

import com.android.calendar.R
import android.Manifest
import android.app.KeyguardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.text.format.Time
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.h_2
import androidx.activity.i_2
import androidx.activity.p_2
import androidx.appcompat.widget.r0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.calendar.callbacks.ActionClickListener
import app.calendar.callbacks.HolidayInitTask
import app.calendar.callbacks.MultiCallback
import com.android.calendar.main.CalendarObserverDispatcher
import com.android.calendar.main.CalendarSettings
import com.android.calendar.main.InitWork
import com.transsion.calendar.common.permission.request.BackgroundLocationTask
import com.transsion.calendar.common.permission.request.BodySensorsTask
import com.transsion.calendar.common.permission.request.CalendarPermissionHandler
import com.transsion.calendar.common.permission.request.InstallPackagesTask
import com.transsion.calendar.common.permission.request.ManageStorageTask
import com.transsion.calendar.common.permission.request.NormalPermissionTask
import com.transsion.calendar.common.permission.request.NotificationPermissionTask
import com.transsion.calendar.common.permission.request.OverlayPermissionTask
import com.transsion.calendar.common.permission.request.PermissionBuilder as PermissionRequest
import com.transsion.calendar.common.permission.request.WriteSettingsTask
import com.transsion.calendar.core.page.model.HolidayLabel
import com.transsion.calendar.privacy.GdprHelper
import com.transsion.calendar.widgets.calendarview.CalendarLayout
import com.transsion.calendar.widgets.calendarview.CalendarView
import com.transsion.calendar.widgets.calendarview.YearGroupView
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap
import com.transsion.secondaryhome.StandRemoteHelper
import app.calendar.CalendarDate
import app.calendar.CalendarWrapper
import app.calendar.dispatch.CallbackAdapter
import app.calendar.dispatch.ClickActionHandler
import dispatch.DateTextUtil
import dispatch.RunnableCallback
import ui.divider.ListDividerDecoration
import fold.display.FoldDisplayManager
import holiday.HolidayCatalog
import app.calendar.ui2.CalendarClickHandler
import notification.NotificationPermissionChecker
import page.style.PageStyleManager
import permissions.SpecialPermissions
import query.EventQueryQueue
import query.EventQueryTask
import slider.NestScrollHelper
import app.calendar.ui.ActionClickDispatcher
import util.BiuLog
import app.util2.ResourceHelper

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Added to the shared holiday listener list in onCreate and removed in onDestroy; label results
 * arrive through onHolidayLabelsLoaded.
 */
class MainActivity : LockScreenActivity(), PageStyleManager.HolidayLabelListener {

    /**
     * Set to true when the activity is created, or receives a new intent, while the keyguard is
     * locked on 8.1 or later. Nothing here resets it to false. It decides whether event clicks
     * must first dismiss the keyguard, and whether closeIfAllowed returns to the locked panel.
     */
    var startFromLock = false
    /**
     * -1 means no state has been applied yet, so the first switchDisplayState call always gets
     * past its same-state check.
     */
    var currentState: Int = -1

    lateinit var dateTitleView: TextView
    lateinit var calendarLayout: CalendarLayout
    lateinit var calendarView: CalendarView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: EventListAdapter
    lateinit var noPermissionView: View
    lateinit var settingPermissionBtn: Button
    lateinit var keyguardLockView : View
    lateinit var keyguardUnlockBtn : Button
    lateinit var backTodayBtn: ImageView
    lateinit var interceptTouchView: View

    override fun isLandscape():Boolean{
        return false
    }

    override fun isStartFromLock():Boolean{
        return startFromLock
    }

    /**
     * After the base handling, a lock-screen launch shows the locked panel again, which also
     * unregisters the calendar observer.
     */
    override fun closeIfAllowed(){
        super.closeIfAllowed()

        if(startFromLock){
            switchDisplayState(STATE_KEYGUARD_LOCKED)
        }
    }

    /**
     * Chooses between the two unlocked panels only by the calendar permission check; the keyguard
     * is not consulted again here.
     */
    override fun onScreenUnlocked(){
        switchDisplayState(if(HandlerUtils.isEnabled())STATE_NORMAL else STATE_NO_PERMISSION)
    }

    companion object{
        /**
         * Treats the device as locked only when the keyguard is secure and currently showing, so a
         * non-secure keyguard counts as unlocked. block then receives the resulting state and the
         * permission flag.
         */
        fun checkKeyguardState(
            activity: MainActivity,
            block: ((state:Int,isPermissionGranted:Boolean) -> Unit)?
        ) {
            val keyguardManager = activity.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isLocked = keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked
            activity.updateKeyguardLocked(isLocked,block)
        }

        /**
         * Merges freshly queried event beans (datas) with the schemes already on the calendar. A
         * key present in both takes the old entry's holiday label bitmaps onto the new bean. A key
         * only in the old schemes is kept with eventDisplayList cleared, so its label stays but
         * its events go. Example: old {A: label+events, B: label}, datas {A: events} gives {A:
         * events+label, B: label only}. An empty datas clears every day's events and keeps every
         * label.
         */
        fun mergeSchemes(activity: MainActivity, datas: Map<String, CalendarBean>) {
            val hashMap:MutableMap<String,CalendarBean> = HashMap()
            val allSchemes = activity.calendarView.getAllSchemes()
            hashMap.putAll(datas)
            allSchemes?.let {
                val holidayList:MutableMap<String,CalendarBean> = HashMap()
                for((key,value) in it){
                    datas[key]?.let{
                            data ->
                        val holiday = (value.extra as CalendarExtra?)
                        val localData = (data.extra as CalendarExtra?)
                        localData?.labelSelectBitmap = holiday?.labelSelectBitmap
                        localData?.labelBitmap = holiday?.labelBitmap
                    } ?: run {
                        (value.extra as CalendarExtra?)?.apply {
                            eventDisplayList = null
                        }
                        holidayList[key] = value
                    }
                }
                hashMap.putAll(holidayList)
            }

            activity.calendarView.setSchemes(hashMap)
            activity.refreshEventList()
        }

        /**
         * Builds the Events content URI from item.calendarId and passes the time range and the
         * lock-screen flag, so the detail screen knows it was opened over the keyguard. The launch
         * goes through FoldDisplayManager rather than a direct startActivity.
         */
        fun startEventDetail(activity: MainActivity, item: EventItem) {
            BiuLog.d(" ", "startEventDetail,eventId:${item.eventId}  eventName:${item.title}")
            val intent = Intent(activity, EventInfoActivity::class.java)
            val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, item.calendarId)
            intent.setData(uri)
            intent.putExtra("id", item.calendarId)
            intent.putExtra("beginTime", item.startTime)
            intent.putExtra("endTime", item.endTime)
            intent.putExtra("startFromLock", activity.startFromLock)
            FoldDisplayManager.startActivityOnSecondaryDisplay(activity, intent)
        }

        /**
         * Display states kept in currentState; each one maps to exactly one visible panel in
         * switchDisplayState.
         */
        const val STATE_KEYGUARD_LOCKED:Int = 1
        const val STATE_NO_PERMISSION:Int = 2
        const val STATE_NORMAL:Int = 3
    }

    /**
     * Its Handler is bound to the main looper, so onChange runs on the main thread; it only
     * schedules a refresh message and never queries directly.
     */
    private val calendarObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // 合并短时间内的多次变更，只保留最后一次刷新
                val handler = HandlerUtils.mainHandler
                handler.removeMessages(2)
                val message = Message.obtain(handler, h_2(11, this@MainActivity))
                // The message must carry what 2, or the removeMessages call above would not find
                // it on the next change.
                message.what = 2
                message.sendToTarget()
            }
        }

    /**
     * Runs during construction; launchWhenCreated defers the block until the lifecycle reaches
     * CREATED. The unique name with REPLACE makes each creation replace any earlier pending
     * initWork. The work runs only with a connected network and backs off linearly from 10 seconds
     * on retry.
     */
    init {
        lifecycleScope.launchWhenCreated {
            val initWorkRequest = OneTimeWorkRequest.Builder(InitWork::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork("initWork", ExistingWorkPolicy.REPLACE, initWorkRequest)
        }
        lifecycle.addObserver(LocaleChangeObserver(this, object : LocaleChangeObserver.Callback {
            override fun onChanged() {
                // calendarView is lateinit and bound in onCreate, so a locale change reported
                // before binding is ignored.
                if (this@MainActivity::calendarView.isInitialized) {
                    // Today is taken in the home time zone setting, falling back to the device
                    // default zone id when that setting is null.
                    val timeZoneId = CalendarSettings.getInstance().homeTimeZone.getValue()
                    val today = Calendar.getInstance(
                        TimeZone.getTimeZone(timeZoneId ?: TimeZone.getDefault().id)
                    )
                    val view = calendarView
                    // Only when updateCurrentDate reports true are the month and week pagers
                    // refreshed and the year grid redrawn.
                    if (view.updateCurrentDate(today)) {
                        view.delegate.setCurrentDate(today, false)
                        view.monthPager.refreshCurrentDate()
                        view.weekPager.refreshCurrentDate()
                        // Expects the year pager's first child to be a RecyclerView whose children
                        // are YearGroupView; only currently attached year cells are invalidated.
                        val yearList = view.yearPager.viewPager.getChildAt(0) as RecyclerView
                        for (i in 0 until yearList.childCount) {
                            (yearList.getChildAt(i) as YearGroupView).invalidate()
                        }
                    }
                    // The back-to-today button shows only while the selection differs from today.
                    // The follow-up query is ignored unless the state is normal.
                    backTodayBtn.visibility =
                        if (calendarView.getSelectedCalendar() == calendarView.getCurrentDate()) View.GONE else View.VISIBLE
                    val year = calendarView.getSelectedCalendar().year
                    val month = calendarView.getSelectedCalendar().month
                    queryEvents(year, month)
                }
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val isKeyguardLocked = keyguardManager.isKeyguardLocked
        // setShowWhenLocked is applied before super.onCreate so the window can show over the
        // keyguard; on releases before 8.1, a locked launch leaves startFromLock false.
        if(isKeyguardLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setShowWhenLocked(true)
            startFromLock = true
        }
        super.onCreate(savedInstanceState)
        setContentView(2131492974)
        val holidayLabelListeners = PageStyleManager.getInstance().holidayListeners
        // The listener list belongs to a singleton, so the contains check keeps this activity from
        // being added twice.
        if (!holidayLabelListeners.contains(this)) {
            holidayLabelListeners.add(this)
        }

        // Views must be bound and listeners set before checkKeyguardState, because it switches the
        // display state, which reads those lateinit views and queries calendarView.
        initView()
        initListener()
        // The GDPR check runs either after the permission flow completes or straight away when
        // permission is not the blocker (locked or normal).
        checkKeyguardState(this){
            state,_ ->
            if(state == STATE_NO_PERMISSION){
                requestPermissions {
                    GdprHelper.check(this)
                }
            }else {
                GdprHelper.check(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here and leaving the singleton listener list stop calendar changes and
        // holiday callbacks from reaching a destroyed activity.
        unregisterObserver()
        PageStyleManager.getInstance().holidayListeners.remove(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val isKeyguardLocked = keyguardManager.isKeyguardLocked
        // Only a new intent that arrives while the keyguard is locked changes state; an unlocked
        // new intent leaves the current panel as it is.
        if(isKeyguardLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setShowWhenLocked(true)
            startFromLock = true
            checkKeyguardState(this){
                    state,_ ->
                if(state != STATE_NORMAL){
                    // Merging an empty map strips every day's eventDisplayList and keeps the
                    // holiday labels, so no event data stays on the calendar behind the locked or
                    // no-permission panel.
                    mergeSchemes(this, emptyMap())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Handles permission granted or revoked in system settings while away: only the
        // NO_PERMISSION and NORMAL states are swapped, and a locked state is left alone.
        val isGranted = HandlerUtils.isEnabled()
        if(isGranted && currentState == STATE_NO_PERMISSION){
            switchDisplayState(STATE_NORMAL)
            // The switch already registers the observer and queries; this call repeats that and
            // also posts the two holiday tasks.
            handleCalendarPermission(true)
        }else if(!isGranted && currentState == STATE_NORMAL){
            switchDisplayState(STATE_NO_PERMISSION)
        }
    }

    private fun initView() {
        dateTitleView = findViewById(R.id.dateTitle)
        calendarLayout = findViewById(R.id.calendarLayout)
        calendarView = findViewById(R.id.calendarView)
        recyclerView = findViewById(R.id.recycler_view)
        noPermissionView = findViewById(R.id.no_permission_view)
        settingPermissionBtn = findViewById(R.id.setting_permission_btn)
        keyguardLockView = findViewById(R.id.keyguard_lock_view)
        keyguardUnlockBtn = findViewById(R.id.unlock_setting_btn)
        backTodayBtn = findViewById(R.id.back_today_btn)
        interceptTouchView = findViewById(R.id.intercept_touch_bar)
        // setup runs before getCurrentDate is read at the end of this method.
        calendarView.setup()

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = EventListAdapter()
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null // 禁用所有动画
        val listDividerDecoration = ListDividerDecoration(applicationContext)
        val drawable = applicationContext.getDrawable(2131231787)!!
        listDividerDecoration.divider = drawable
        listDividerDecoration.dividerFilter = i_2(0)
        recyclerView.addItemDecoration(listDividerDecoration)

        // From a lock-screen launch with the keyguard still locked, the detail screen opens only
        // after a successful dismiss; a cancelled or failed dismiss leaves this screen as it is.
        // In all other cases it opens at once.
        adapter.onEventClick = { item ->
            if (startFromLock) {
                val keyguardManager =
                    applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                val isKeyguardLocked = keyguardManager.isKeyguardLocked
                if (isKeyguardLocked) {
                    val dismissCallback = object : KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            startEventDetail(this@MainActivity, item)
                        }
                    }
                    (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(
                        this, dismissCallback
                    )
                } else {
                    startEventDetail(this, item)
                }

            } else {
                startEventDetail(this, item)
            }
        }
        NestScrollHelper.attach(recyclerView, 0)

        // Fills the title and list once from today's date, before any query has returned.
        val curDate = calendarView.getCurrentDate()
        updateDateTitle(curDate)
        refreshEventList()
    }

    private fun initListener(){
        backTodayBtn.setOnClickListener(ActionClickListener(5,this))

        calendarView.setOnCalendarSelectListener(MultiCallback(3,this))
        calendarView.setOnMonthChangeListener(CalendarClickHandler(7,this))
        calendarView.setOnYearChangeListener(CalendarPermissionHandler(2,this))
        settingPermissionBtn.setOnClickListener(ActionClickDispatcher(4,this))
        keyguardUnlockBtn.setOnClickListener(ClickActionHandler(6,this))
        // Later changes to the week-start setting re-apply the first day of the week; the line
        // after this one applies the current value immediately.
        CalendarSettings.getInstance().weekStart.observe(this, CalendarObserverDispatcher(3,
            { mode: Int -> applyCalendarMode(mode) }
        ))
        applyCalendarMode(CalendarSettings.getInstance().getFirstDayOfWeek2())
        val page = PageStyleManager.getInstance()
        // Requests labels for the displayed year; results come back asynchronously through
        // onHolidayLabelsLoaded.
        page.requestHolidayLabelsForYear(this.calendarView.getCurYear())
    }

    override fun onRefresh(){
        // Re-requests holiday labels for the selected year only; events are not re-queried here.
        calendarView.getSelectedCalendar()?.let {
            PageStyleManager.getInstance().requestHolidayLabelsForYear(it.year)
        }
    }

    /**
     * Builds one bean per holiday day on the IO dispatcher, then merges the beans into the
     * calendar's schemes on the main dispatcher. A null or empty list yields null, which still
     * runs the merge and clears this year's stale labels.
     */
    override fun onHolidayLabelsLoaded(year: Int, list: List<HolidayLabel>?) {
        val activity = this
        lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO){
                list?.let { curList ->
                    if(!curList.isEmpty()){
                        val holidays: MutableMap<String,CalendarBean> = mutableMapOf()
                        for(holiday in curList){
                            val startDate = CalendarDate(
                                TimeZone.getDefault().id,
                                holiday.startDate
                            )
                            val endTime = CalendarDate(
                                TimeZone.getDefault().id,
                                holiday.endDate
                            ).millis
                            // Whole days from start to end, with the end day excluded. Example: a
                            // start of Jan 1 00:00 and an end of Jan 4 00:00 give 259200000 ms /
                            // 86400000 = 3, so Jan 1, 2 and 3 are labelled. A span of zero or a
                            // negative span adds no days.
                            val duration = ((endTime - startDate.millis) / 86400000L).toInt()
                            if (duration > 0) {
                                for (add in 0 until duration) {
                                    // Each day is a copy of startDate shifted by add days, so
                                    // startDate itself is never moved.
                                    val holidayDate = CalendarDate(startDate).apply {
                                        addDays(add)
                                    }
                                    val calendarBean = p_2.B(holidayDate.date)
                                    val oldCalendarBean = activity.calendarView.findScheme(calendarBean)
                                    // The new bean always gets a fresh CalendarExtra; the existing
                                    // scheme for that day only supplies cached bitmaps.
                                    val newCalendarExtita = CalendarExtra().apply {
                                        calendarBean.extra = this
                                    }
                                    oldCalendarBean?.let {
                                        val oldCalendarExtra = it.extra as CalendarExtra?
                                        val oldUnselectedBitmap = oldCalendarExtra?.labelBitmap
                                        val oldSelectedBitmap = oldCalendarExtra?.labelSelectBitmap
                                        // Cached bitmaps are reused only if both exist and both
                                        // links still match the holiday's current image URLs;
                                        // otherwise both are reloaded.
                                        if ((oldUnselectedBitmap != null
                                                    && oldSelectedBitmap != null
                                                    && oldSelectedBitmap.link == holiday.image
                                                    && oldUnselectedBitmap.link == holiday.unselectedPictureUrl)
                                        ) {
                                            newCalendarExtita.apply {
                                                labelBitmap = oldUnselectedBitmap
                                                labelSelectBitmap = oldSelectedBitmap
                                            }
                                            holidays[calendarBean.toString()] = calendarBean
                                            // return@let makes the let yield Unit (not null),
                                            // which skips the load below; the else branch yields
                                            // null, so the run block loads fresh bitmaps.
                                            return@let //直接使用缓存结果
                                        }
                                        else null
                                    } ?: run {
                                        // Both images are loaded at the same pair of dimension
                                        // sizes. A null result leaves that label empty, and the
                                        // day is still added to the map.
                                        val unselectedBitmap = p_2.c0(
                                            ResourceHelper.getInstance().getDimensionPixelSize(2131165289),
                                            ResourceHelper.getInstance().getDimensionPixelSize(2131165288),
                                            activity.applicationContext,
                                            holiday.unselectedPictureUrl
                                        )
                                        val selectedBitmap =
                                            p_2.c0(
                                                ResourceHelper.getInstance().getDimensionPixelSize(2131165289),
                                                ResourceHelper.getInstance().getDimensionPixelSize(2131165288),
                                                activity.applicationContext, holiday.image)

                                        if (unselectedBitmap == null) {
                                            newCalendarExtita.labelBitmap = null
                                        } else {
                                            newCalendarExtita.labelBitmap = LabelBitmap(
                                                unselectedBitmap, holiday.unselectedPictureUrl)
                                        }
                                        if (selectedBitmap == null) {
                                            newCalendarExtita.labelSelectBitmap = null
                                        } else {
                                            newCalendarExtita.labelSelectBitmap = LabelBitmap(selectedBitmap, holiday.image)
                                        }

                                        holidays[calendarBean.toString()] = calendarBean
                                    }
                                }
                            }
                        }
                        // A null or empty list results in null here.
                        holidays
                    }else
                        null
                }
            }

            // The new holiday beans seed the map, and the existing schemes are then folded in.
            val hashMap:MutableMap<String,CalendarBean> = HashMap()
            val allSchemes = activity.calendarView.getAllSchemes()
            result?.let { hashMap.putAll(HashMap(it)) }
            allSchemes?.let {
                val holidayList:MutableMap<String,CalendarBean> = HashMap()
                for(item in it){
                    val key = item.key
                    val data = item.value
                    // For a day that has a new holiday bean, the old scheme's event list is copied
                    // onto it, so loading labels does not drop events.
                    hashMap[item.key]?.let{
                            currentData ->
                        val holiday = (data.extra as CalendarExtra?)
                        val localData = (currentData.extra as CalendarExtra?)
                        if (localData != null && holiday != null) {
                            localData.eventDisplayList = holiday.eventDisplayList
                        }
                    }?:run {
                        // An old day with no new holiday bean is kept, with its labels cleared,
                        // only if it lies in the loaded year. Old days from other years that are
                        // not in the new map are not carried into setSchemes.
                        if(data.year == year){
                            (data.extra as CalendarExtra?)?.apply {
                                labelSelectBitmap = null
                            }
                            (data.extra as CalendarExtra?)?.apply {
                                labelBitmap = null
                            }
                            holidayList[key] = data
                        }
                    }
                }
                hashMap.putAll(holidayList)
            }

            activity.calendarView.setSchemes(hashMap)
        }
    }

    /**
     * A locked keyguard always wins over the permission check; otherwise the permission check
     * picks NORMAL or NO_PERMISSION.
     */
    fun updateKeyguardLocked(isKeyguardLocked:Boolean,
        block:((state:Int,isPermissionGranted:Boolean) -> Unit)?
    ){
        val isPermissionGranted = HandlerUtils.isEnabled()

        BiuLog.d(" ", "isKeyguardLocked:$isKeyguardLocked")

        if(isKeyguardLocked){
            switchDisplayState(STATE_KEYGUARD_LOCKED)
        }else{
            switchDisplayState(if(isPermissionGranted)STATE_NORMAL else STATE_NO_PERMISSION)
        }
        // currentState always equals the state just chosen, because switchDisplayState either sets
        // it or finds it already equal.
        block?.invoke(currentState,isPermissionGranted)
    }

    /**
     * Shows either the list or the no-permission placeholder. With permission it re-registers the
     * observer, queries the selected month and posts the two holiday tasks to HolidayCatalog's
     * handler. Without permission it only unregisters the observer.
     */
    fun handleCalendarPermission(hasPermission: Boolean) {
        BiuLog.d(" ", " handleCalendarPermission,hasPermission:$hasPermission")
        if (hasPermission) {
            recyclerView.visibility = View.VISIBLE
            noPermissionView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            noPermissionView.visibility = View.VISIBLE
        }

        if (hasPermission) {
            unregisterObserver()
            registerObserver()
            val year = calendarView.getSelectedCalendar().year
            val month = calendarView.getSelectedCalendar().month
            queryEvents(year, month)
            HolidayCatalog.handler.post(RunnableCallback(1))
            HolidayCatalog.handler.post(HolidayInitTask(2))
        } else {
            unregisterObserver()
        }
    }

    fun queryEvents(year: Int, month: Int) {
        // Queries are made only in the normal state, so locked and no-permission panels never
        // trigger provider reads.
        if(currentState != STATE_NORMAL){
            return
        }

        val queryCallback: (Map<String, CalendarBean>) -> Unit =
            { mergeSchemes(this@MainActivity, it) }
        val dataCallback = queryCallback

        val currentDate = CalendarWrapper()
        // CalendarBean months are 1-based and java.util.Calendar months are 0-based. Example:
        // queryEvents(2024, 3) sets month 2, day 1, which is 1 March 2024.
        val value = month - 1
        with(currentDate) {
            // lastDate is the wrapper's own Calendar, so the add calls on the wrapper below move
            // lastDate, and readFields is called after each direct set.
            val lastDate = calendar
            lastDate.clear()
            lastDate.set(11, 0)
            lastDate.timeZone = getTimeZone2()
            lastDate.firstDayOfWeek = 2
            lastDate.minimalDaysInFirstWeek = 4
            lastDate[year, value] = 1
            readFields()

            add(5, -1)
            // Converts to a Julian day, passing the zone offset at that instant in seconds, as
            // getJulianDay expects.
            val fromDate =
                Time.getJulianDay(lastDate.timeInMillis, lastDate.timeZone.getOffset(lastDate.timeInMillis).toLong() / 1000)

            // The same setup is repeated so that toDate again starts from day 1 of the requested
            // month, not from the shifted fromDate instant.
            lastDate.clear()
            lastDate.set(11, 0)
            lastDate.timeZone = getTimeZone2()
            lastDate.firstDayOfWeek = 2
            lastDate.minimalDaysInFirstWeek = 4
            lastDate[year, value] = 1
            readFields()
            add(5, 2)
            add(4, -1)
            val toDate =
                Time.getJulianDay(lastDate.timeInMillis, lastDate.timeZone.getOffset(lastDate.timeInMillis).toLong() / 1000)

            // When permission is missing at this point, the callback is handed to the main handler
            // and the event query is not queued.
            if(!HandlerUtils.isEnabled()){
                dataCallback.apply {
                    HandlerUtils.mainHandler.post(r0_2(12,this))
                }
            }
            else
                runCatching {
                    // Any exception from queueing is swallowed, and that month's query is then
                    // dropped with no retry. Results reach mergeSchemes through dataCallback.
                    EventQueryQueue.queue.put(
                        EventQueryTask(fromDate, toDate, null, null, { events -> dataCallback(events) })
                    )
                }
        }
    }

    fun applyCalendarMode(mode: Int) {
        // -1 means follow the default Calendar's first day of the week; a value outside the seven
        // day constants leaves the calendar unchanged.
        val curMode = if(mode != -1) mode else Calendar.getInstance().firstDayOfWeek
        when (curMode) {
            Calendar.MONDAY-> calendarView.setWeekStartWithMonday()
            Calendar.TUESDAY-> calendarView.setWeekStartWithTuesday()
            Calendar.WEDNESDAY->calendarView.setWeekStartWithWednesday()
            Calendar.THURSDAY-> calendarView.setWeekStartWithThursday()
            Calendar.FRIDAY-> calendarView.setWeekStartWithFriday()
            Calendar.SATURDAY->calendarView.setWeekStartWithSaturday()
            Calendar.SUNDAY->calendarView.setWeekStartWithSunday()
        }
    }

    /**
     * Builds a timestamp for the bean's day in the wrapper's time zone and formats it without the
     * month day. The year is left out only when the bean's year equals the current year.
     */
    fun updateDateTitle(calendar: CalendarBean) {
        val calendarWrapper = CalendarWrapper()
        val date = calendarWrapper.calendar
        date.clear()
        date.set(11, 0)
        date.timeZone = calendarWrapper.getTimeZone2()
        date.firstDayOfWeek = 2
        date.minimalDaysInFirstWeek = 4
        // The month is converted from the bean's 1-based value to Calendar's 0-based month.
        date.set(calendar.year, calendar.month -1, calendar.day)
        calendarWrapper.readFields()
        val formatFlags = if (calendar.year == Calendar.getInstance()
                .get(Calendar.YEAR)
        ) DateUtils.FORMAT_NO_YEAR else 4
        val titleStr = DateUtils.formatDateRange(
            applicationContext,
            date.timeInMillis,
            date.timeInMillis,
            DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or formatFlags
        )
        // The title gets a leading space, and the formatted range goes through DateTextUtil.format
        // before display.
        dateTitleView.text = " ${DateTextUtil.format(titleStr, true)}"
    }

    fun refreshEventList() {
        // A selected scheme date carries the day's events; without one, the plain selected
        // calendar is shown.
        val schemeDate = calendarView.getSelectedSchemeDate()
        val layoutManager = recyclerView.layoutManager // 先保存滚动位置
        val scrollState = layoutManager?.onSaveInstanceState()
        if (schemeDate == null) {
            adapter.submitDayEvents(applicationContext, calendarView.getSelectedCalendar(),calendarView.getCurrentDate())
        } else {
            adapter.submitDayEvents(applicationContext, schemeDate,calendarView.getCurrentDate())
        }
        // Restoring after submitDayEvents keeps the scroll offset instead of jumping back to the
        // top when the day's data is replaced.
        scrollState?.let {
            recyclerView.layoutManager?.onRestoreInstanceState(it)
        }

    }

    fun unregisterObserver(){
        // Any exception is swallowed, so callers run this before every register and on every
        // non-normal state.
        runCatching {
            contentResolver.unregisterContentObserver(calendarObserver)
        }
    }

    fun registerObserver(){
        // Unregistering first keeps the observer registered at most once.
        unregisterObserver()
        runCatching {
            // notifyForDescendants is false, so only notifications sent for the Events URI itself
            // (or its ancestors) reach the observer.
            contentResolver.registerContentObserver(CalendarContract.Events.CONTENT_URI, false, calendarObserver)
        }
    }

    /**
     * Asks only for what is missing: read and write calendar, plus post notifications on Android
     * 13 or later. If nothing is missing, no request is made and block is never invoked.
     */
    fun requestPermissions(block: (() -> Unit)?) {
        val iSPermissionsAllGranted = HandlerUtils.isEnabled()
        val postNotificationPermissionGranted = NotificationPermissionChecker(applicationContext).isGranted()
        val requestPermissions = mutableListOf<String>()

        if(!iSPermissionsAllGranted) {
            requestPermissions.add(Manifest.permission.READ_CALENDAR)
            requestPermissions.add(Manifest.permission.WRITE_CALENDAR)
        }

        if(!postNotificationPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        if(requestPermissions.isNotEmpty()) {
            val normalPermissions = mutableSetOf<String>()
            val specialPermissions = mutableSetOf<String>()
            val sdkInt = Build.VERSION.SDK_INT
            val targetSdkInt = applicationInfo.targetSdkVersion

            for(it in requestPermissions) {
                // Each permission is put in the special set if SpecialPermissions.ALL lists it,
                // and in the normal set otherwise; the moves below can then shift entries between
                // the sets.
                if(it in SpecialPermissions.ALL) {
                    specialPermissions.add(it)
                } else {
                    normalPermissions.add(it)
                }
            }

            //Android Q，或 Android R 且 targetSdkVersion 低于 R 时，将后台定位权限移到普通权限中
            if(specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (sdkInt == Build.VERSION_CODES.Q || (sdkInt == Build.VERSION_CODES.R && targetSdkInt < Build.VERSION_CODES.R))) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }

            //系统版本和 targetSdkVersion 都为 Android 13 或以上时，将通知权限移到普通权限中
            if(specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
                normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            val permissionRequest = PermissionRequest(this,normalPermissions, specialPermissions)
            permissionRequest.explainCallback = CallbackAdapter(6,this)
            permissionRequest.resultCallback = DispatchRunnable(this,0, block)
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // 申请期间按当前方向固定屏幕方向
                permissionRequest.originalOrientation = permissionRequest.getActivity().requestedOrientation
                when (permissionRequest.getActivity().resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT ->
                        permissionRequest.getActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    Configuration.ORIENTATION_LANDSCAPE ->
                        permissionRequest.getActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
            // The tasks are linked into a fixed chain: normal, background location, overlay, write
            // settings, manage storage, install packages, notification, body sensors.
            val normalPermissionTask = NormalPermissionTask(permissionRequest)
            val backgroundLocationTask = BackgroundLocationTask(permissionRequest)
            normalPermissionTask.next = backgroundLocationTask
            val overlayPermissionTask = OverlayPermissionTask(permissionRequest)
            backgroundLocationTask.next = overlayPermissionTask
            val writeSettingsTask = WriteSettingsTask(permissionRequest)
            overlayPermissionTask.next = writeSettingsTask
            val manageStorageTask = ManageStorageTask(permissionRequest)
            writeSettingsTask.next = manageStorageTask
            val installPackagesTask = InstallPackagesTask(permissionRequest)
            manageStorageTask.next = installPackagesTask
            val notificationPermissionTask = NotificationPermissionTask(permissionRequest)
            installPackagesTask.next = notificationPermissionTask
            notificationPermissionTask.next = BodySensorsTask(permissionRequest)
            // Only the head is started; each later task is reached through its next link.
            normalPermissionTask.request()
        }
    }

    fun openAppSettings() {
        // Opens this app's details page in system settings through the relay helper, passing the
        // package as data and as an extra; any failure is swallowed.
        runCatching {
            StandRemoteHelper.startUnfoldRelayActivity(this,
                StandRemoteHelper.RelayIntentBuilder()
                    .setTargetAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setTargetData(Uri.parse("package:" + packageName).toString())
                    .setTargetExtra(Bundle().apply {
                        putString("android.provider.extra.APP_PACKAGE", packageName)
                        putInt("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                    })
                    .build()
            )
        }
    }

    /**
     * Does nothing when the state is unchanged. Each state shows exactly one of the three panels.
     * The touch-intercept bar is visible only in the normal state. Locked and no-permission states
     * unregister the observer, so hidden data is not refreshed.
     */
    fun switchDisplayState(state: Int) {
        BiuLog.d(" ", "switchDisplayState,state:$state  currentState:$currentState")
        if(state == currentState){
            return
        }
        // currentState must be set before the when block, because queryEvents in the normal branch
        // returns early unless currentState is already STATE_NORMAL.
        currentState = state
        when(state){
            STATE_KEYGUARD_LOCKED -> {
                keyguardLockView.visibility = View.VISIBLE
                noPermissionView.visibility = View.GONE
                recyclerView.visibility = View.GONE
                interceptTouchView.visibility = View.GONE
                unregisterObserver()
            }
            STATE_NO_PERMISSION -> {
                noPermissionView.visibility = View.VISIBLE
                keyguardLockView.visibility = View.GONE
                recyclerView.visibility = View.GONE
                interceptTouchView.visibility = View.GONE
                unregisterObserver()
            }
            STATE_NORMAL -> {
                recyclerView.visibility = View.VISIBLE
                noPermissionView.visibility = View.GONE
                keyguardLockView.visibility = View.GONE
                interceptTouchView.visibility = View.VISIBLE
                unregisterObserver()
                registerObserver()
                // Entering the normal state always re-queries the selected month, so data hidden
                // or cleared while locked is reloaded.
                val year = calendarView.getSelectedCalendar().year
                val month = calendarView.getSelectedCalendar().month
                queryEvents(year, month)
            }
        }
    }
}
