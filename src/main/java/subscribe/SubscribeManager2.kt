/*
 * Keeps the subscription catalog and the current user's subscriptions in memory, moves network and
 * database work onto a background HandlerThread, and reports results on the main thread. Most
 * public entry points check Constants.trueAlias and, where a user is needed, a non-blank userId.
 * They then post runnables or numbered messages to syncHandler. Its handleMessage reads the
 * SubscribeStore cache, or calls requestSetUserSubscribe and cancelUserSubscribe, which make
 * blocking ApiClient calls. After a successful set or cancel, setSubscribeInfo rebuilds subscribes
 * and subscribedIds, and a 1003 or 1006 message lets mainHandler notify every SubscribeListener;
 * getInstance supplies the one shared manager.
 */
package subscribe

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.calendar.CalendarDate
import app.calendar.DateFormatUtils
import app.calendar.ui.MultiComparator
import app.calendar.wrappers.FieldExtractor
import app.network.ApiClient
import app.prefs.PreferenceUtil
import app.schedule.ArticleCard
import app.schedule.ArticleDto
import app.schedule.CompetitionSchedule
import app.subscribe.query.KeyedFilter
import app.subscribe.query.SubscribeStore
import app.taskwork.TaskWork
import app.tasks.CompetitionRunnable
import app.util2.ActionRunnable
import app.util2.AppHolder
import app.util2.CollectionUtils
import app.util2.LogUtils
import app.util2.StringUtils
import app.window.ActionRunnable as WindowActionRunnable
import com.android.calendar.main.FilterPredicate2
import com.android.calendar.main.SubscribeTypePredicate2
import com.android.calendar.settings.DispatchFunction
import com.android.calendar.settings.ValueExtractor
import com.transsion.calendar.core.bean.BaseResult
import com.transsion.calendar.core.subscribe.model.Subscribe
import com.transsion.calendar.core.subscribe.service.bean.SubscribeRequestOption
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse
import constants.Constants
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.HashSet

class SubscribeManager2 {

    /**
     * Per-user flags in SharedPreferences; changeUser removes and re-marks them, and
     * cancelUserSubscribe clears the competition flag.
     */
    @JvmField
    val prefs: SubscribePrefs = SubscribePrefs(AppHolder.getContext())
    /**
     * Full subscription catalog, replaced wholesale by setSubscribeInfo; getSubscribes hands out
     * copies.
     */
    @JvmField
    val subscribes = ArrayList<Subscribe?>()
    /**
     * The current user's subscriptions as Subscribe objects, which setSubscribeInfo resolves from
     * an id list; hasSubscribed and the 104 handler search it.
     */
    @JvmField
    val subscribedIds = ArrayList<Subscribe?>()
    /**
     * Current user; within this class only changeUser assigns it, and methods that need a user log
     * and stop when it is blank.
     */
    @JvmField
    var userId: String? = null
    @JvmField
    val cache: SubscribeStore = SubscribeStore()
    @JvmField
    val mainHandler: MainHandler = MainHandler(this)
    /**
     * Assigned in init once its thread is running.
     */
    @JvmField
    val syncHandler: SyncHandler
    @JvmField
    val competitionListeners: ArrayList<CompetitionListener> = ArrayList<CompetitionListener>()
    @JvmField
    val sportListeners: ArrayList<SportListener> = ArrayList<SportListener>()
    @JvmField
    val holidayListeners: ArrayList<HolidayListener> = ArrayList<HolidayListener>()
    /**
     * MainHandler iterates this list on the main thread for set and cancel results.
     */
    @JvmField
    val listeners: ArrayList<SubscribeListener> = ArrayList<SubscribeListener>()

    /**
     * The HandlerThread must be started before getLooper, which returns null for a thread that is
     * not alive.
     */
    init {
        val syncThread = HandlerThread("SubscribeManager")
        syncThread.start()
        this.syncHandler = SyncHandler(syncThread.getLooper(), this)
    }

    /**
     * Both lists are cleared first, so a null argument leaves that list empty rather than keeping
     * its old contents.
     */
    fun setSubscribeInfo(list: MutableList<Subscribe?>?, list1: List<Int?>?) {
        LogUtils.debugWithTag("SubscribeManager", "setSubscribeInfo,userSubscribe:" + list1)
        this.subscribes.clear()
        this.subscribedIds.clear()
        if (list != null) {
            // Sorts the caller's list in place by the int key from MapFunction(0), so the list
            // passed in is reordered too.
            list.sortWith(Comparator.comparingInt(MapFunction(0)))
            this.subscribes.addAll(list)
        }

        if (list1 != null) {
            // Ids pass through a HashSet first, so duplicates such as [3, 3, 5] map to only two
            // entries, and their order is lost until MultiComparator(2) sorts the filtered result.
            val mapped = CollectionUtils.mapList(HashSet<Any?>(list1), DispatchFunction(1, this))
            val list2 = CollectionUtils.filterList(mapped, FilterPredicate2(1))
            list2.sortWith(MultiComparator(2))
            this.subscribedIds.addAll(list2 as Collection<Subscribe?>)
        }

        // Posted only after both lists are rebuilt, so the main-thread runnable sees the new
        // contents even when this method runs on the sync thread.
        mainHandler.post(androidx.activity.m_2(10, this))
    }

    /**
     * A blank userId only logs; otherwise the download is queued as ActionRunnable(this, 1,
     * userId), the same runnable downloadBySubscribeTypes posts for type 1.
     */
    fun downloadCompetition() {
        val str = this.userId
        if (StringUtils.isBlank(str)) {
            LogUtils.debugWithTag("SubscribeManager", "downloadCompetition, userId is empty")
        } else if (Constants.trueAlias) {
            LogUtils.debugWithTag("SubscribeManager", "downloadCompetition")
            syncHandler.post(ActionRunnable(this, 1, str))
        }
    }

    fun downloadHolidayAndFestival(num: Int, z: Boolean) {
        if (!Constants.trueAlias) {
            return
        }

        LogUtils.debugWithTag("SubscribeManager", "downloadHolidayAndFestival")
        // Time of the last request for this year, kept under a key per year. A stored value of 0
        // or less always triggers a request. With z false, a request made 23 hours ago leaves a
        // difference below 86400000 ms and is skipped, while one made 25 hours ago is queued.
        val j = PreferenceUtil.getLong("lastRequestHolidayFestivalTime_" + num)
        // Unless forced, request at most once a day
        if (z || j <= 0 || System.currentTimeMillis() - j >= 86400000L) {
            syncHandler.post(HolidayFestivalTask(this, num))
        }
    }

    /**
     * calendarDate is reset to month 1, day 1 and calendarDate2 to month 12, day 31 of the current
     * year, so the task receives the span of the whole year. Both dates are computed even when
     * Constants.trueAlias is false, in which case nothing is posted.
     */
    fun downloadTodayInHistory() {
        val calendarDate = CalendarDate()
        val calendarDate2 = CalendarDate()
        calendarDate.setDateTime(calendarDate.getYear(), 1, 1, 0)
        val year = calendarDate.getYear()
        calendarDate2.setDateTime(year, 12, 31, 0)
        val date = calendarDate.getDate()
        val date2 = calendarDate2.getDate()
        if (!Constants.trueAlias) {
            return
        }

        LogUtils.debugWithTag("SubscribeManager", "downloadTodayInHistory")
        syncHandler.post(TodayInHistoryTask(this, date, date2))
    }

    /**
     * For each id in list, the matching Subscribe is looked up in list2 with SubscribePredicate(1,
     * id), and its type picks the download. Type 1 queues the competition runnable for str
     * directly, without the blank-user check that downloadCompetition makes. Type 2 reloads today
     * in history, and type 3 forces the current year's holidays. Ids with no match and other types
     * are skipped, a null list does nothing, and a repeated id triggers a repeated download.
     */
    fun downloadBySubscribeTypes(
        str: String?,
        list: List<Int?>?,
        list2: List<Subscribe?>?
    ) {
        if (list != null) {
            for (id in list) {
                val subscribe = CollectionUtils.findFirst(
                    list2,
                    SubscribePredicate(1, id)
                )
                if (subscribe != null) {
                    val type = subscribe.getType()
                    if (type == 1) {
                        if (Constants.trueAlias) {
                            LogUtils.debugWithTag("SubscribeManager", "downloadCompetition")
                            syncHandler.post(ActionRunnable(this, 1, str))
                        }
                    } else if (type == 2) {
                        this.downloadTodayInHistory()
                    } else if (type == 3) {
                        downloadHolidayAndFestival(CalendarDate().getYear(), true)
                    }
                }
            }
        }
    }

    /**
     * Sends message 104 carrying the userId; SyncHandler then builds the user's competition
     * schedules from the local cache, with no network call in that branch.
     */
    fun getRecommendedCompetition() {
        if (!Constants.trueAlias) {
            return
        }
        val userId = this.userId
        if (StringUtils.isBlank(userId)) {
            LogUtils.debugWithTag(
                "SubscribeManager",
                "getRecommendedCompetition, userId is empty"
            )
            return
        }
        LogUtils.debugWithTag("SubscribeManager", "getRecommendedCompetition:" + userId)
        val handler = syncHandler
        if (handler != null) {
            handler.obtainMessage(104).apply {
                this.obj = userId
            }.sendToTarget()
        }
    }

    /**
     * force is handed to LoadSubscribeTask unchanged; unlike the download methods, a blank userId
     * is logged as an error.
     */
    fun getSubscribeInfo(force: Boolean) {
        val userId = this.userId
        if (StringUtils.isBlank(userId)) {
            LogUtils.errorWithTag("SubscribeManager", "getSubscribeInfo,userId is empty")
        } else if (Constants.trueAlias) {
            syncHandler.post(LoadSubscribeTask(this, force, userId))
        }
    }

    /**
     * Returns a copy so callers can iterate or change it without touching the shared list.
     */
    fun getSubscribes(): ArrayList<Subscribe?> {
        return ArrayList<Subscribe?>(this.subscribes)
    }

    /**
     * Returns false whenever the catalog is empty, even if subscribedIds still holds entries;
     * otherwise true when any entry in subscribedIds matches SubscribeIdPredicate(n).
     */
    fun hasSubscribed(n: Int): Boolean {
        if (CollectionUtils.isListEmpty(this.subscribes)) {
            return false
        }
        return CollectionUtils.findFirst(this.subscribedIds, SubscribeIdPredicate(n)) != null
    }

    /**
     * Whether a subscription of this type (1 competitions, 2 today in history, 3 holidays) is on.
     */
    fun isSubscribed(type: Int): Boolean = hasSubscribed(type)

    /**
     * Fetches the holidays and festivals of a year (forced or at most once a day).
     */
    fun syncYear(year: Int, force: Boolean) {
        downloadHolidayAndFestival(year, force)
    }

    /**
     * Fetches this year's "today in history" entries.
     */
    fun syncAll() {
        downloadTodayInHistory()
    }

    fun changeUser(str: String?, z: Boolean) {
        if (!Constants.trueAlias) {
            return
        }
        LogUtils.debugWithTag("SubscribeManager", "reload user:" + str)
        // The flags are removed for the previous user, read here before this.userId is replaced;
        // reassigning first would clear the new user's flags instead. With z true, the old user's
        // subscribe flag is set again right after removal, so it ends present; with z false it
        // ends absent.
        val userId = this.userId
        this.prefs.preferences.edit().remove(this.prefs.initSubscribeKeyPrefix + userId).apply()
        this.prefs.clearInitCompetition(userId)
        if (z) {
            this.prefs.markInitSubscribe(userId)
        }
        this.userId = str
        // SyncSubscribeTask receives the new id, the old id and z, and runs through TaskWork under
        // the name updateChangeUser.
        TaskWork
            .runSingleTask("updateChangeUser", SyncSubscribeTask(this, str, userId, z))
    }

    /**
     * Makes a blocking execute() call, so it must run off the main thread; SyncHandler calls it
     * for message 106. str2 stays null unless the response is successful and has a body, so an
     * empty user, an HTTP failure, a null body or an exception all end as a failed cancel, which
     * is still reported through mainHandler.
     */
    fun cancelUserSubscribe(str: String?, subscribe: Subscribe) {
        val id = subscribe.getId()
        var str2: String? = null
        if (TextUtils.isEmpty(str)) {
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode())
        } else {
            val option = SubscribeRequestOption.createSetSubscribeRequestOption(str, id)
            try {
                val execute = ApiClient.ClientHolder.INSTANCE
                    .getSecondService()
                    .cancelFollow(option)
                    .execute()
                LogUtils.debugWithTag(
                    "SubscribeServiceImpl",
                    "cancelUserSubscribeInfo: response = " + execute
                )
                if (execute.isSuccessful) {
                    if (execute.body() != null) {
                        // The local row is deleted under the store's shared lock, and only after
                        // the server accepted the request.
                        synchronized(SubscribeStore.subscribeLock) {
                            val subscribeStore = this.cache
                            subscribeStore.dao.deleteUserSubscribe(id, str)
                        }
                        // The result code becomes text: a code of 200 gives "200" and counts as
                        // success, while any other code, such as 500, counts as failure.
                        str2 = (execute.body() as BaseResult<*>).code.toString()
                    } else {
                        SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode())
                    }
                } else {
                    SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode())
            }
        }
        val cancel = "200" == str2
        if (cancel) {
            // On success the in-memory lists are rebuilt from copies: the set time for this type
            // is reset to 0, and the cancelled entry, found with SubscribePredicate(0, subscribe),
            // is removed. The rest are mapped back to ids with FieldExtractor(1), and
            // setSubscribeInfo resolves those ids again.
            val subscribes = this.getSubscribes()
            val userSubscribes = ArrayList<Subscribe?>(this.subscribedIds)
            PreferenceUtil.putLong(0L, "setSubscribeTime_" + subscribe.getType())
            val found = CollectionUtils.findFirst(
                userSubscribes,
                SubscribePredicate(0, subscribe)
            )
            if (found != null) {
                userSubscribes.remove(found)
            }
            setSubscribeInfo(subscribes, CollectionUtils.mapList(userSubscribes as Collection<Any?>, FieldExtractor(1)) as List<Int?>)
            // Cancelling a type 1 subscription also clears the user's competition flag.
            if (subscribe.getType() == 1) {
                this.prefs.clearInitCompetition(str)
            }
        }
        // arg1 carries the outcome as 1 or 0, because MainHandler reads success from arg1 and the
        // Subscribe from obj.
        val obtainMessage = this.mainHandler.obtainMessage(1006).apply {
            this.obj =
                SubscribeData(str).apply { this.subscribe = subscribe }
            this.arg1 = if (cancel) 1 else 0
        }
        obtainMessage.sendToTarget()
    }

    /**
     * Follows the same pattern as cancelUserSubscribe: a blocking call, and only a "200" code
     * counts as success. Here, though, the local store is updated through updateUserSubscribeSet,
     * and the outcome reaches listeners as message 1003.
     */
    fun requestSetUserSubscribe(str: String?, subscribe: Subscribe) {
        LogUtils.debugWithTag(
            "SubscribeManager",
            "requestSetUserSubscribe: start subscribeId " + subscribe.getId()
        )
        val j = subscribe.getId()
        var str2: String? = null
        if (TextUtils.isEmpty(str)) {
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode())
        } else {
            val option = SubscribeRequestOption.createSetSubscribeRequestOption(str, j)
            try {
                val execute = ApiClient.ClientHolder.INSTANCE
                    .getSecondService()
                    .follow(option)
                    .execute()
                LogUtils.debugWithTag(
                    "SubscribeServiceImpl",
                    "setUserSubscribeInfo: response = " + execute
                )
                if (execute.isSuccessful) {
                    if (execute.body() != null) {
                        this.cache.updateUserSubscribeSet(j, str)
                        str2 = (execute.body() as BaseResult<*>).code.toString()
                    } else {
                        SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode())
                    }
                } else {
                    SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode())
            }
        }
        val contentEquals = "200" == str2
        LogUtils.debugWithTag(
            "SubscribeManager",
            "requestSetUserSubscribe: end result = " + contentEquals + "   subscribeId" + subscribe.getId()
        )
        if (contentEquals) {
            val subscribes = this.getSubscribes()
            val userSubscribes = ArrayList<Subscribe?>(this.subscribedIds)
            // Stores the current time in milliseconds as the set time for this type;
            // cancelUserSubscribe writes 0 to the same key.
            PreferenceUtil.putLong(System.currentTimeMillis(), "setSubscribeTime_" + subscribe.getType())
            // The subscription is appended only when no entry matches SubscribeTypePredicate2(1,
            // subscribe), so a repeated success does not add a second copy before ids are
            // extracted with ValueExtractor(1).
            if (CollectionUtils.findFirst(
                    userSubscribes,
                    SubscribeTypePredicate2(1, subscribe)
                ) == null
            ) {
                userSubscribes.add(subscribe)
            }
            setSubscribeInfo(subscribes, CollectionUtils.mapList(userSubscribes as Collection<Any?>, ValueExtractor(1)) as List<Int?>)
        }
        val obtainMessage = this.mainHandler.obtainMessage(1003).apply {
            this.obj = SubscribeData(str).apply { this.subscribe = subscribe }
            this.arg1 = if (contentEquals) 1 else 0
        }
        obtainMessage.sendToTarget()
    }

    /**
     * Only queues work: message 103 carries the current userId and the Subscribe to SyncHandler,
     * which calls requestSetUserSubscribe on the background thread.
     */
    fun postSetUserSubscribe(subscribe: Subscribe) {

        if (!Constants.trueAlias) {
            return
        }
        val userId = this.userId
        if (StringUtils.isBlank(userId)) {
            LogUtils.errorWithTag("SubscribeManager", "setUserSubscribe, userId is empty")
            return
        }
        val handler = syncHandler
        if (handler != null) {
            val obtainMessage = handler.obtainMessage(103)
            obtainMessage.obj =
                SubscribeData(userId).apply { this.subscribe = subscribe }
            obtainMessage.sendToTarget()
        }
    }

    /**
     * onHolidayStart has an empty default, so implementers only have to supply onHolidaysLoaded.
     */
    interface HolidayListener {
        fun onHolidaysLoaded(list: MutableList<ArticleDto?>?, date: Date?)

        fun onHolidayStart() {
        }
    }

    /**
     * onCompetitionStart has an empty default, so only onCompetitionsLoaded is required.
     */
    interface CompetitionListener {
        fun onCompetitionsLoaded(list: MutableList<CompetitionSchedule?>?)

        fun onCompetitionStart() {
        }
    }

    /**
     * Both methods are abstract, so every implementer must handle the failure case as well.
     */
    interface SportListener {
        fun onSportsLoaded(list: MutableList<ArticleCard?>?)

        fun onSportsFailed()
    }

    /**
     * MainHandler calls onSetResult for message 1003 and onCancelResult for message 1006; success
     * is true only when the server returned code 200.
     */
    interface SubscribeListener {
        fun onSubscribesUpdated(
            list: ArrayList<Subscribe?>?,
            userSubscribedMap: ArrayList<Subscribe?>?
        )

        fun onSetResult(success: Boolean, subscribe: Subscribe?)

        fun onCancelResult(success: Boolean, subscribe: Subscribe?)
    }

    /**
     * Message payload pairing a user id with a Subscribe. subscribe is set after construction, and
     * the 103 and 106 handlers dereference it with !!, so it must be set before the message is
     * sent.
     */
    class SubscribeData(@JvmField val userId: String?) {
        @JvmField
        var subscribe: Subscribe? = null
    }

    // Runs the network and database work on the background thread
    class SyncHandler(looper: Looper, @JvmField val manager: SubscribeManager2) :
        Handler(looper) {
        /**
         * Dispatches on message.what and ignores any other value. Every branch runs on the sync
         * thread, so the blocking network and store calls here stay off the main thread, and
         * results go back through manager.mainHandler.
         */
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            LogUtils.debugWithTag(
                "SubscribeSyncHandler",
                "handleMessage: what = " + message.what
            )
            when (message.what) {
                103 -> {
                    val subscribeData = message.obj as SubscribeData
                    manager.requestSetUserSubscribe(subscribeData.userId, subscribeData.subscribe!!)
                }

                // Builds the user's competition schedules from the local store only.
                104 -> {
                    val userId = message.obj as String
                    val cache = this.manager.cache
                    val userSubscribeIds = cache.getUserSubscribeIds(userId)
                    // No stored subscription ids means nothing is posted to the main thread at
                    // all.
                    if (CollectionUtils.isListEmpty(userSubscribeIds)) {
                        return
                    }


                    val subscribedIds = this.manager.subscribedIds

                    // Also stops without posting unless some entry in subscribedIds matches
                    // CompetitionPredicate(0).
                    if (CollectionUtils.findFirst(
                            subscribedIds,
                            CompetitionPredicate(0)
                        ) == null
                    ) {
                        return
                    }
                    // The string from c_2.E() becomes the key for KeyedFilter(language, 0) below.
                    val language: String = androidx.datastore.preferences.core.c_2.E()
                    val listCompetitionsByUser =
                        cache.dao.getCompetitionSchedules(userId)
                    val list2 = CollectionUtils.filterList(
                        listCompetitionsByUser,
                        KeyedFilter(language, 0)
                    )
                    // Each stored Competition is copied field by field into a CompetitionSchedule;
                    // null rows are dropped, so the posted list may be shorter than list2 or
                    // empty.
                    val arrayList = ArrayList<CompetitionSchedule>()
                    if (list2.size > 0) {
                        for (competition in list2 as List<entity.Competition?>) {
                            val competitionSchedule: CompetitionSchedule?
                            if (competition == null) {
                                competitionSchedule = null
                            } else {
                                competitionSchedule = CompetitionSchedule()
                                competitionSchedule.setId(competition.id)
                                competitionSchedule.setSportId(competition.sportId)
                                competitionSchedule.setTournamentId(competition.tournamentId)
                                competitionSchedule.setTournamentName(competition.tournamentName)
                                competitionSchedule.setLang(competition.lang)
                                competitionSchedule.setTime(competition.time)
                                competitionSchedule.setStatus(competition.status)
                                competitionSchedule.setNeutral(competition.neutral)
                                competitionSchedule.setTimePlayed(competition.timePlayed)
                                competitionSchedule.setTimeRemaining(competition.timeRemaining)
                                competitionSchedule.setTimeRunning(competition.timeRunning)
                                competitionSchedule.setShowReverse(competition.showReverse)
                                competitionSchedule.setRound(competition.round)
                                competitionSchedule.setRoundType(competition.roundType)
                                competitionSchedule.setHomeTeamId(competition.homeTeamId)
                                competitionSchedule.setHomeTeamName(competition.homeTeamName)
                                competitionSchedule.setHomeTeamLogo(competition.homeTeamLogo)
                                competitionSchedule.setHomeTeamScore(competition.homeTeamScore)
                                competitionSchedule.setHomeTeamNormalTimeScore(competition.homeTeamNormalTimeScore)
                                competitionSchedule.setHomeTeamHalfTimeScore(competition.homeTeamHalfTimeScore)
                                competitionSchedule.setHomeTeamDetail(competition.homeTeamDetail)
                                competitionSchedule.setAwayTeamId(competition.awayTeamId)
                                competitionSchedule.setAwayTeamName(competition.awayTeamName)
                                competitionSchedule.setAwayTeamLogo(competition.awayTeamLogo)
                                competitionSchedule.setAwayTeamScore(competition.awayTeamScore)
                                competitionSchedule.setAwayTeamNormalTimeScore(competition.awayTeamNormalTimeScore)
                                competitionSchedule.setAwayTeamHalfTimeScore(competition.awayTeamHalfTimeScore)
                                competitionSchedule.setAwayTeamDetail(competition.awayTeamDetail)
                                competitionSchedule.setDetail(competition.detail)
                            }
                            if (competitionSchedule != null) {
                                arrayList.add(competitionSchedule)
                            }
                        }
                    }
                    // Posted even when the list is empty, so once both checks above pass the main
                    // thread always gets a result.
                    this.manager.mainHandler.post(
                        CompetitionRunnable(
                            this.manager,
                            2,
                            arrayList
                        )
                    )
                }

                // formatIsoDate turns the requested date into the string key for the
                // today-in-history lookup. Whatever the English lookup returns, even empty, is
                // posted.
                105 -> {
                    val date = message.obj as Date
                    val formatIsoDate = DateFormatUtils.formatIsoDate(date)
                    val language: String = androidx.datastore.preferences.core.c_2.E()
                    val cache = this.manager.cache
                    val list = cache.getTodayInHistory(language, formatIsoDate)
                    // Fall back to English when nothing exists for the current language
                    val arrayList2 = if (CollectionUtils.isListEmpty(list)) {
                        cache.getTodayInHistory("en", formatIsoDate)
                    } else {
                        list
                    }
                    this.manager.mainHandler.post(
                        WindowActionRunnable(
                            this.manager,
                            4,
                            arrayList2
                        )
                    )
                }

                // Runs the blocking cancel on this thread; its result reaches listeners as message
                // 1006.
                106 -> {
                    val subscribeData2 = message.obj as SubscribeData
                    this.manager.cancelUserSubscribe(subscribeData2.userId, subscribeData2.subscribe!!)
                }

                // Uses the same fallback to English as 105, here for competition schedules on the
                // given date; CallbackTask also receives the requested date.
                107 -> {
                    val date2 = message.obj as Date
                    val language2: String = androidx.datastore.preferences.core.c_2.E()
                    val formatIsoDate2 = DateFormatUtils.formatIsoDate(date2)
                    val store = this.manager.cache
                    val schedules = store.getCompetitionSchedules(language2, formatIsoDate2)
                    val arrayList3 = if (CollectionUtils.isListEmpty(schedules)) {
                        store.getCompetitionSchedules("en", formatIsoDate2)
                    } else {
                        schedules
                    }
                    this.manager.mainHandler.post(CallbackTask(0, this.manager, arrayList3, date2))
                }
            }
        }
    }

    // Delivers the subscribe results to the listeners on the main thread
    class MainHandler(@JvmField val manager: SubscribeManager2) :
        Handler(Looper.getMainLooper()) {
        /**
         * Runs on the main looper, so SubscribeListener callbacks happen on the main thread. arg1
         * equal to 1 means the server returned 200. Message 1003 goes to onSetResult, 1006 to
         * onCancelResult, and other values are ignored.
         */
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            LogUtils.debugWithTag("SubscribeHandler", "handleMessage: what = " + message.what)
            when (message.what) {
                1003 -> {
                    val subscribeData = message.obj as SubscribeData
                    val success = message.arg1 == 1
                    for (subscribeListener in this.manager.listeners) {
                        subscribeListener.onSetResult(success, subscribeData.subscribe)
                    }
                }
                1006 -> {
                    val subscribeData2 = message.obj as SubscribeData
                    for (subscribeListener2 in this.manager.listeners) {
                        subscribeListener2.onCancelResult(
                            message.arg1 == 1,
                            subscribeData2.subscribe
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Zero-length array used only as the monitor for getInstance.
         */
        @JvmField
        val lock = ByteArray(0)

        /**
         * Volatile so a thread that skips the lock still sees a fully constructed instance.
         */
        @Volatile
        @JvmField
        var instance: SubscribeManager2? = null

        /**
         * The second null check inside the lock keeps two racing threads from each constructing a
         * manager, which would also start two HandlerThreads.
         */
        @JvmStatic
        fun getInstance(): SubscribeManager2 {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = SubscribeManager2()
                    }
                }
            }
            return instance!!
        }
    }
}
