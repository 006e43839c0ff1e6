/*
 * Shows the details of one calendar event and lets the user delete it. onCreate reads the event id
 * and instance times from an ACTION_VIEW URI or from plain extras. A main-thread coroutine then
 * loads the event on the IO dispatcher and fills the title and time block, the time zone, repeat,
 * location, description, account and reminder rows, and the delete bar. formatTime and
 * updateReminders are the helpers it uses for text. Deletion goes through the companion
 * deleteEvent, which posts a DeleteEventMessage on EventBus. The instance registers for that bus
 * at the end of onCreate and unregisters in onDestroy.
 */
package com.transsion.calendar.model.callbacks

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.text.format.Time
import android.util.TimeFormatException
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.protobuf.d1_2
import androidx.lifecycle.lifecycleScope
import apputil.AppUtils
import app.time.CalendarTime
import calendartime.Duration
import app.util.AppUtils.Companion.cache
import app.util.AppUtils.Companion.dayOfWeekName
import app.util.AppUtils.Companion.getRecurrenceLabel
import app.util.AppUtils.Companion.intArrayCache
import app.util.AppUtils.Companion.readCalendarInfo
import app.util.AppUtils.Companion.tag
import com.transsion.calendar.DeleteEventHelper
import com.transsion.calendar.R
import com.transsion.calendar.common.calendarcommon2.EventRecurrence
import com.transsion.calendar.events.column.CalendarColumn
import com.transsion.calendar.events.column.ReminderColumn
import com.transsion.widgetslib.view.OverBoundNestedScrollView
import com.transsion.widgetslib.widget.FootOperationBar
import com.transsion.widgetslistitemlayout.OSListItemView
import ui.display.ThemeAttrs
import eventloader.EventLoader
import app.eventmodel.Event
import app.eventmodel.Reminder
import app.calendar2.EventFlags
import app.calendar2.EventInfoUtils
import app.calendar.ui.EventViewUtils
import db.CursorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.DeleteEventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tzlabel.TimeZoneLabel
import app.util2.ClickUtils
import app.util2.ResourceHelper
import app.util2.RomType
import app.util2.StringUtils
import app.util2.ToastUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Displays the details of a single event, taken from the intent extras or data,
 * and lets the user delete it.
 */
class EventInfoActivity : LockScreenActivity() {
    /**
     * Set from the "startFromLock" extra in onCreate and returned by isDismissAllowed.
     */
    private var startFromLock = false
    /**
     * -1 means no event could be resolved, and onCreate then shows the deleted toast and finishes.
     * Otherwise this is the id that onReceivedEventDeletedMsg matches and that deleteEvent passes
     * on.
     */
    private var eventId: Long = -1

    /**
     * Instance times in epoch milliseconds, where 0 means not supplied. They start from the intent
     * or URI. For a non-recurring event, or when both are 0, the loader replaces them with the
     * event's own dtstart and dtend. deleteEvent hands them to the delete helper.
     */
    private var beginTime: Long = 0
    private var endTime: Long = 0
    /**
     * Captured once when the activity is constructed. Timed events are shown in this zone, and it
     * is compared with the event's zone to decide whether the time zone row appears.
     */
    private val localTimeZone: String = AppUtils.getLocalTimeZone()

    /**
     * Handles deleting a event
     */
    private val deleteEventHelper: DeleteEventHelper = DeleteEventHelper(this)

    /**
     * Block for ordinary events. It is visible exactly when the important-day block below is gone.
     */
    lateinit var agendaEventTimeView: View
    lateinit var agendaTitleView: TextView
    lateinit var agendaStartTimeView: TextView
    lateinit var agendaEndTimeView: TextView
    lateinit var agendaEndTimeLabelView: TextView
    lateinit var agendaLocationIconView: ImageView
    lateinit var agendaLocationView: TextView
    lateinit var agendaLocationBehindView: TextView

    /**
     * Block for important-day events, with a day counter whose text and colour depend on the sign
     * of the day difference.
     */
    lateinit var importantDayEventView: View
    lateinit var importantDayEventTitleView: TextView
    lateinit var importantDayEventTimeView: TextView
    lateinit var importantDayEventDiffDayView: TextView

    /**
     * Row that is shown only for timed events whose stored zone differs from localTimeZone.
     */
    lateinit var timezoneItemView: OSListItemView
    lateinit var timezoneTextView: TextView
    lateinit var timezoneStartTimeView: TextView
    lateinit var timezoneEndTimeView: TextView

    /**
     * Detail rows with a subtitle. Except for the reminder row, their final visibility also
     * decides the position styling applied at the end of loading.
     */
    lateinit var repeatItemView: OSListItemView
    lateinit var accountItemView: OSListItemView
    lateinit var reminderItemView: OSListItemView
    lateinit var descriptionItemView: OSListItemView

    /**
     * Bar that carries the delete action when the event may be deleted.
     */
    lateinit var footOperationBar: FootOperationBar

    /**
     * Dismissal is allowed only when the activity was launched with the startFromLock extra set.
     */
    override fun isDismissAllowed(): Boolean {
        return startFromLock
    }

    override fun shouldShowOverLockScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the layout is inflated so that isDismissAllowed answers correctly from the
        // start.
        startFromLock = intent.getBooleanExtra("startFromLock", false)

        setContentView(R.layout.agenda_event_info_activity)

        val scrollView: OverBoundNestedScrollView =
            findViewById<OverBoundNestedScrollView>(R.id.scrollView)
        scrollView.s()

        agendaEventTimeView = findViewById(R.id.event_time_info_agenda)
        agendaTitleView = findViewById(R.id.event_title)
        agendaStartTimeView = findViewById(R.id.when_datetime_start)
        agendaEndTimeView = findViewById(R.id.when_datetime_end)
        agendaEndTimeLabelView = findViewById(R.id.event_info_end_time_label)
        agendaLocationIconView = findViewById(R.id.event_info_where_icon)
        agendaLocationView = findViewById(R.id.event_where)
        agendaLocationBehindView = findViewById(R.id.event_where_behind)

        importantDayEventView = findViewById(R.id.event_time_info_important_day)
        importantDayEventTitleView = findViewById(R.id.important_title)
        importantDayEventTimeView = findViewById(R.id.important_time)
        importantDayEventDiffDayView = findViewById(R.id.important_day_diff)

        timezoneItemView = findViewById(R.id.event_info_timezone_item)
        timezoneTextView = findViewById(R.id.event_info_timezone_name)
        timezoneStartTimeView = findViewById(R.id.when_timezone_datetime_start)
        timezoneEndTimeView = findViewById(R.id.when_timezone_datetime_end)

        repeatItemView = findViewById(R.id.event_info_repeat_item)
        accountItemView = findViewById(R.id.account_item)
        reminderItemView = findViewById(R.id.event_info_reminder_item)
        descriptionItemView = findViewById(R.id.description_item)

        footOperationBar = findViewById(R.id.event_info_foot_bar)

        val toolbar =
            findViewById<Toolbar>(R.id.osLockViewToolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        if (d1_2.y() || d1_2.x()) {
            agendaEventTimeView.background =
                getDrawable(R.drawable.bg_agenda_event_time_hios_cool)
        }

        if (!HandlerUtils.isEnabled()) {
            finish()
        }

        // A view intent carries the event in its URI. Any other intent carries it in the "id"
        // extra.
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            if (data != null) {
                // Extras are read first, and path segments found below override them.
                beginTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
                endTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                // A non-numeric segment throws NumberFormatException, which is swallowed, so
                // eventId keeps -1 and the activity closes below. Example: segments [events, 42,
                // EventTime, 1000, 2000] give size 5, so eventId is 42, beginTime 1000 and endTime
                // 2000. With only [events, 42, EventTime], the id is read and the extras' times
                // are kept.
                runCatching {
                    val size = data.pathSegments.size
                    if (size > 2 && "EventTime" == data.pathSegments[2]) {
                        eventId = data.pathSegments[1].toLong()
                        if (size > 4) {
                            beginTime = data.pathSegments[3].toLong()
                            endTime = data.pathSegments[4].toLong()
                        }
                    } else {
                        // Without an "EventTime" third segment, the id is the URI's last path
                        // segment.
                        eventId = ContentUris.parseId(data)
                    }
                }
            }
        } else {
            eventId = intent.getLongExtra("id", -1)
            beginTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
            endTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
        }

        // Without an id nothing is loaded. EventBus registration at the end of onCreate still
        // runs, and onDestroy undoes it.
        if (eventId == -1L) {
            ToastUtils.showToast(R.string.event_delete)
            finish()
        } else {
            // Loading runs in the activity's lifecycle scope. Blocking work switches to
            // Dispatchers.IO, and every view update happens back on Main.
            lifecycleScope.launch(Dispatchers.Main) {
                val event = withContext(Dispatchers.IO) {
                    EventLoader.loadEvent(applicationContext, eventId)
                } ?: run {
                    ToastUtils.showToast(R.string.event_delete)
                    finish()
                    return@launch
                }
                // A null or blank title falls back to the localized no-title label, in both the
                // normal and the important-day block.
                val title = if (event.title.isNullOrBlank()) {
                    getString(R.string.no_title_label)
                } else {
                    event.title
                }
                // An event counts as important when any pending alert has a name containing the
                // marker and a value accepted by EventFlags.isPrivateFlagString. The first such
                // alert decides.
                val importantEvent = event.pendingAlerts.firstOrNull {
                    it.name?.contains("ts_calendars_gather") == true &&
                            EventFlags.isPrivateFlagString(it.value)
                }
                val isImportantEvent = importantEvent != null
                // Exactly one of the two time blocks stays visible.
                agendaEventTimeView.visibility = if (isImportantEvent) View.GONE else View.VISIBLE
                importantDayEventView.visibility = if (isImportantEvent) View.VISIBLE else View.GONE
                if (isImportantEvent) {
                    importantDayEventTitleView.text = title

                    // beginTime here is still the value from the intent or URI, because the
                    // dtstart fallback further down has not run yet. A missing begin time uses
                    // the event's dtstart directly.
                    val eventStartMillis = if (beginTime == 0L) event.dtstart else beginTime
                    val cInstance = Calendar.getInstance()
                    val currentTimeMillis = cInstance.timeInMillis
                    // Only the sign and size of diffDay are used. 0 hides the counter, a positive
                    // value uses the days_away plural, and a negative one uses days_away_old with
                    // the absolute value. Example: -3 selects the old-text colour and quantity 3.
                    val diffDay = EventInfoUtils.daysBetween(currentTimeMillis, eventStartMillis)

                    if (diffDay == 0) {
                        importantDayEventDiffDayView.visibility = View.GONE
                        // The rom type comparison ignores case and accepts a null type, which then
                        // matches neither value.
                        val romType: String? = RomType.romType
                        if (StringUtils.equalsIgnoreCaseNullSafe(romType, "xos")
                            || StringUtils.equalsIgnoreCaseNullSafe(romType, "itel")
                        ) {
                            importantDayEventView.setBackgroundResource(R.drawable.bg_agenda_event_time_hios_cool)
                        }
                    } else if (diffDay > 0) {
                        importantDayEventDiffDayView.visibility = View.VISIBLE
                        val romType: String? = RomType.romType
                        if (StringUtils.equalsIgnoreCaseNullSafe(romType, "xos")
                            || StringUtils.equalsIgnoreCaseNullSafe(romType, "itel")
                        ) {
                            importantDayEventView.setBackgroundResource(R.drawable.bg_days_away_switch_off)
                        } else {
                            val mResourceHelper = ResourceHelper.getInstance()
                            importantDayEventDiffDayView.setTextColor(
                                mResourceHelper.getThemeColor(
                                    R.attr.days_away_text_color,
                                    mResourceHelper.getColor(com.transsion.calendar.common.R.color.os_platform_basic_color_hios)
                                )
                            )
                        }
                        // The full plural text and its number string are passed together with the
                        // 2.5f factor. For diffDay 5 that is the "5" within the days_away text.
                        importantDayEventDiffDayView.text = ThemeAttrs.createRelativeSizeText(
                            resources.getQuantityString(
                                R.plurals.days_away,
                                diffDay,
                                diffDay
                            ),
                            diffDay.toString(),
                            2.5f
                        )
                    } else {
                        importantDayEventDiffDayView.visibility = View.VISIBLE
                        val romType: String? = RomType.romType
                        if (StringUtils.equalsIgnoreCaseNullSafe(romType, "xos")
                            || StringUtils.equalsIgnoreCaseNullSafe(romType, "itel")
                        ) {
                            importantDayEventView.setBackgroundResource(R.drawable.bg_agenda_event_time_hios_cool)
                        } else {
                            val mResourceHelper = ResourceHelper.getInstance()
                            importantDayEventDiffDayView.setTextColor(
                                mResourceHelper.getThemeColor(
                                    R.attr.days_away_old_text_color,
                                    mResourceHelper.getColor(com.transsion.calendar.common.R.color.os_platform_basic_color_hios)
                                )
                            )
                        }

                        importantDayEventDiffDayView.text = ThemeAttrs.createRelativeSizeText(
                            resources.getQuantityString(
                                R.plurals.days_away_old,
                                abs(diffDay),
                                abs(diffDay)
                            ),
                            abs(diffDay).toString(),
                            2.5f
                        )
                    }
                } else {
                    agendaTitleView.text = title
                }
                // The display zone is always the device zone, not the event's stored zone.
                val eventTimeZone = localTimeZone
                val rrule = event.rrule
                // && binds tighter than ||, so the event's own times are used when there is no
                // rrule, or when both instance times are 0. A recurring event opened with instance
                // times keeps them. A non-recurring event always shows dtstart and dtend, even if
                // the intent carried times.
                if (rrule.isNullOrBlank() || beginTime == 0L && endTime == 0L) {
                    // Use the times of the event itself
                    beginTime = event.dtstart
                    endTime = event.dtend
                    // A missing dtend is derived from the duration string. A parse failure is
                    // swallowed and a negative result is ignored. Example: dtstart 1,000 and a
                    // duration of 3,600,000 ms give endTime 3,601,000.
                    if (endTime == 0L) {
                        val duration = event.duration
                        if (!duration.isNullOrBlank()) {
                            runCatching {
                                val d = Duration().apply {
                                    parse(duration)
                                }
                                if (d.getMillis() >= 0) {
                                    endTime = beginTime + d.getMillis()
                                }
                            }
                        }
                    }
                    // The last fallback is a zero-length event, so endTime is never left at 0
                    // after this block.
                    if (endTime == 0L) {
                        endTime = beginTime
                    }
                }
                val startText: String
                val endText: String
                // All-day times are formatted in UTC without a clock time, so the shown date does
                // not move with the device zone.
                if (event.allDay > 0) {
                    startText = formatTime(beginTime, "UTC", false)
                    endText = formatTime(endTime, "UTC", false)
                } else {
                    startText = formatTime(beginTime, eventTimeZone, true)
                    endText = formatTime(endTime, eventTimeZone, true)
                }
                agendaStartTimeView.text = startText
                agendaEndTimeView.text = endText

                // The end time and its label are hidden when the start falls exactly on a UTC day
                // boundary and the span is exactly one day. Example: begin 86,400,000 and end
                // 172,800,000. The test also applies to timed events.
                if ((beginTime % DateUtils.DAY_IN_MILLIS == 0L) && (endTime - beginTime == DateUtils.DAY_IN_MILLIS)) {
                    agendaEndTimeView.visibility = View.GONE
                    agendaEndTimeLabelView.visibility = View.GONE
                } else {
                    agendaEndTimeView.visibility = View.VISIBLE
                    agendaEndTimeLabelView.visibility = View.VISIBLE
                }
                // The important-day block shows only the start text, formatted the same way as in
                // the agenda block.
                importantDayEventTimeView.text = startText

                val timezone = event.timezone
                // Zones are compared as strings, so two different ids for the same offset still
                // show the row.
                if (event.allDay <= 0 && timezone != null && eventTimeZone != timezone) {
                    timezoneItemView.visibility = View.VISIBLE

                    val mRestrictedTimeZone = TimeZone.getTimeZone(eventTimeZone)
                    if (mRestrictedTimeZone != null && mRestrictedTimeZone.id != "UTC") {
                        val jTime = CalendarTime(eventTimeZone)
                        jTime.set(beginTime)
                        mRestrictedTimeZone.getDisplayName(
                            jTime.calendar.timeZone.inDaylightTime(jTime.calendar.time),
                            TimeZone.SHORT
                        )
                    }
                    // The row shows a label for the event's zone at the start time, with start and
                    // end formatted in that zone.
                    val labelHelper = TimeZoneLabel(applicationContext)
                    timezoneTextView.text =
                        labelHelper.format(applicationContext, timezone, beginTime)

                    timezoneStartTimeView.text = formatTime(beginTime, timezone, true)
                    timezoneEndTimeView.text = formatTime(endTime, timezone, true)
                } else {
                    timezoneItemView.visibility = View.GONE
                }

                // Without an rrule the repeat row is hidden. Otherwise a label is built from the
                // parsed recurrence.
                if (rrule.isNullOrBlank()) {
                    repeatItemView.visibility = View.GONE
                } else {
                    val mRecurrence = EventRecurrence()
                    mRecurrence.parse(rrule)
                    // Start date of the recurrence, in UTC for all-day events.
                    val jTime = CalendarTime(eventTimeZone)
                    jTime.set(beginTime)
                    // For all-day events both the stored zone name and the wrapped Calendar's zone
                    // are switched to UTC, so the weekday and day of month read later agree.
                    if (event.allDay > 0) {
                        jTime.timezone = "UTC"
                        jTime.calendar.setTimeZone(jTime.getTimeZone())
                    }
                    // The weekly fallback and the monthly branch read the weekday and day of month
                    // from this start date.
                    mRecurrence.startDate = jTime

                    val context = applicationContext
                    val res = resources
                    val endTimeLocalized = StringBuilder()
                    // An until suffix and a count suffix may both be appended. With neither,
                    // endTimeString is empty and the label has no end part.
                    if (mRecurrence.until != null) try {
                        val time = Time()
                        time.parse(mRecurrence.until)
                        val startDate = time.toMillis(false)

                        val dateString = DateUtils.formatDateTime(
                            context, startDate,
                            DateUtils.FORMAT_NUMERIC_DATE
                        )
                        endTimeLocalized.append(res.getString(R.string.until, dateString))
                    } catch (ignored: TimeFormatException) {
                        // An unparsable end date is left out of the label
                    }
                    if (mRecurrence.count > 0) {
                        endTimeLocalized.append(
                            res.getQuantityString(
                                R.plurals.endByCount,
                                mRecurrence.count, mRecurrence.count
                            )
                        )
                    }
                    val endTimeString = endTimeLocalized.toString()
                    var repeatString: String? = null
                    // An interval of 0 or 1 becomes 1, so the plural quantity is never 0. Example:
                    // interval 0 gives the quantity for 1.
                    val interval =
                        if (mRecurrence.interval <= 1) 1 else mRecurrence.interval
                    // The branch is chosen by the recurrence's freq value. Any value not listed
                    // leaves repeatString null, which hides the row.
                    when (mRecurrence.freq) {
                        // Daily label built from the repeat_daily plural for the interval.
                        4 -> {
                            repeatString = res.getQuantityString(
                                R.plurals.repeat_daily, interval,
                                interval
                            ) + endTimeString
                        }

                        5 -> {
                            // Five days, none of them Sunday (65536) or Saturday (4194304)
                            if (mRecurrence.bydayCount == 5 &&
                                !(0..<mRecurrence.bydayCount).any {
                                    mRecurrence.byday[it] == 65536
                                            || mRecurrence.byday[it] == 4194304
                                }) {
                                repeatString =
                                    (res.getString(R.string.weekdays) + endTimeString)
                            } else {
                                // A single day gets the long weekday name, and several days get
                                // medium names.
                                val dayStyle = if (mRecurrence.bydayCount == 1)
                                    DateUtils.LENGTH_LONG else DateUtils.LENGTH_MEDIUM
                                val list = StringBuilder()
                                val startDate = mRecurrence.startDate
                                // Listed days are joined with ", ". Example: three days give "d0,
                                // d1, d2". Without listed days, the start date's weekday is used
                                // after timeDay2Day conversion.
                                if (mRecurrence.bydayCount > 0) {
                                    val max = mRecurrence.bydayCount - 1
                                    for (i in 0..<max) {
                                        list.append(
                                            dayOfWeekName(
                                                mRecurrence.byday[i],
                                                dayStyle
                                            )
                                        )
                                        list.append(", ")
                                    }
                                    list.append(
                                        dayOfWeekName(mRecurrence.byday[max], dayStyle)
                                    )
                                } else if (startDate != null) {
                                    val dayNumber = startDate.getWeekDay()
                                    list.append(
                                        dayOfWeekName(
                                            EventRecurrence.timeDay2Day(
                                                dayNumber
                                            ), DateUtils.LENGTH_LONG
                                        )
                                    )
                                }
                                // If there are neither listed days nor a start date, repeatString
                                // stays null and the row is hidden.
                                if (mRecurrence.bydayCount > 0 || startDate != null) {
                                    repeatString = (res.getQuantityString(
                                        R.plurals.repeat_duration_weekly,
                                        interval,
                                        interval,
                                        list.toString()
                                    )
                                            + endTimeString)
                                }
                            }
                        }

                        6 -> {
                            if (mRecurrence.bydayCount == 1) {
                                // Used as an index into the seven-entry array below, so getWeekDay
                                // must return 0 to 6.
                                val dayNumber: Int = mRecurrence.startDate.getWeekDay()
                                // The locale string in the shared tag decides whether the shared
                                // caches are stale. When it changes, the tag is updated, cached
                                // arrays are cleared and the resource-id array is rebuilt.
                                val isUnitNeedUpdate =
                                    Locale.getDefault().toString() != app.util.AppUtils.tag
                                if (isUnitNeedUpdate) {
                                    app.util.AppUtils.tag =
                                        Locale.getDefault().toString()
                                    cache?.clear()
                                }
                                if (intArrayCache == null || isUnitNeedUpdate) {
                                    // Entry order runs Sunday to Saturday, matching dayNumber as
                                    // an index.
                                    intArrayCache = intArrayOf(
                                        R.array.repeat_by_nth_sun_days,
                                        R.array.repeat_by_nth_mon_days,
                                        R.array.repeat_by_nth_tue_days,
                                        R.array.repeat_by_nth_wed_days,
                                        R.array.repeat_by_nth_thu_days,
                                        R.array.repeat_by_nth_fri_days,
                                        R.array.repeat_by_nth_sat_days
                                    )
                                }
                                // The shared map is created lazily on first use and then reused
                                // across activity instances.
                                if (cache == null) {
                                    cache = LinkedHashMap()
                                }
                                if (
                                    cache!!.get(dayNumber) == null
                                    ||
                                    isUnitNeedUpdate
                                ) {
                                    // Loads, once per weekday and locale, the array of nth-weekday
                                    // phrases for that day.
                                    cache!![dayNumber] =
                                        res.getStringArray(intArrayCache!![dayNumber])
                                }
                                // Example: day 1 to 7 gives index 0, day 8 to 14 gives 1, and day
                                // 29 to 31 gives 4. The loaded array must hold an entry for that
                                // index.
                                val weekNumberInMonth = (mRecurrence.startDate.getDay() - 1) / 7
                                // Label example: recurrence label, then " (" and the nth phrase
                                // and ")", then the end suffix.
                                repeatString =
                                    getRecurrenceLabel(
                                        res,
                                        mRecurrence
                                    ) +
                                            " (" + (cache!![dayNumber] as Array<*>)[weekNumberInMonth] + ")" +
                                            endTimeString
                            } else {
                                // Other monthly rules use the generic recurrence label with the
                                // end suffix.
                                repeatString = getRecurrenceLabel(res, mRecurrence) + endTimeString
                            }
                        }

                        7 -> {
                            // interval is at least 2 only when the raw interval is, so the raw
                            // value gives the same quantity.
                            if (interval >= 2) {
                                repeatString = res.getQuantityString(
                                    R.plurals.repeat_yearly,
                                    mRecurrence.interval,
                                    mRecurrence.interval
                                ) + endTimeString
                            } else {
                                repeatString = res.getString(R.string.yearly) + endTimeString
                            }
                        }
                    }
                    // The row stays visible only for a non-blank label.
                    repeatItemView.visibility =
                        if (!repeatString.isNullOrBlank()) View.VISIBLE else View.GONE
                    repeatItemView.getViewSubtitle()?.text = repeatString
                }

                val location = event.location
                // The location is shown in two views with the same text, and all three views share
                // one visibility.
                if (location.isNullOrBlank()) {
                    agendaLocationIconView.visibility = View.GONE
                    agendaLocationView.visibility = View.GONE
                    agendaLocationBehindView.visibility = View.GONE
                } else {
                    agendaLocationIconView.visibility = View.VISIBLE
                    agendaLocationView.visibility = View.VISIBLE
                    agendaLocationBehindView.visibility = View.VISIBLE
                    agendaLocationView.text = location
                    agendaLocationBehindView.text = location
                }

                val description = event.description
                if (description.isNullOrBlank()) {
                    descriptionItemView.visibility = View.GONE
                } else {
                    descriptionItemView.visibility = View.VISIBLE
                    descriptionItemView.getViewSubtitle()?.text = description
                }

                // The calendar row is read by both an id URI and an _ID selection. Only the first
                // row is used. The cursor is closed whether or not it had data, and the result is
                // null when no row came back.
                val calendar = withContext(Dispatchers.IO) {
                    val uri = ContentUris.withAppendedId(
                        CalendarContract.Calendars.CONTENT_URI,
                        event.calendarId
                    )
                    val calendarSelection =
                        CalendarContract.Calendars._ID + "=" + event.calendarId
                    val columnNames = CalendarColumn.columnNames()
                    val calendarCursor: Cursor? = applicationContext.contentResolver.query(
                        uri, columnNames, calendarSelection, null, null
                    )
                    val calendarInfo = if (calendarCursor != null && calendarCursor.moveToFirst())
                        readCalendarInfo(calendarCursor)
                    else null
                    CursorUtils.closeQuietly(calendarCursor)
                    calendarInfo
                }
                if (calendar == null) {
                    accountItemView.visibility = View.GONE
                } else {
                    val accountType = calendar.accountType
                    // Local calendars show a localized name. Others show the display name, or the
                    // account name when the display name is blank.
                    val accountName = if (accountType == CalendarContract.ACCOUNT_TYPE_LOCAL) {
                        getString(R.string.local_calendar)
                    } else {
                        calendar.displayName.takeIf { !it.isNullOrBlank() } ?: calendar.accountName
                    }
                    accountItemView.visibility = View.VISIBLE
                    accountItemView.getViewSubtitle()?.text = accountName
                }

                // Reminders are queried only when the event reports an alarm. Otherwise the
                // reminder row gets the empty text.
                if (event.hasAlarm > 0) {
                    val reminders = withContext(Dispatchers.IO) {
                        val contentResolver: ContentResolver = applicationContext.contentResolver

                        val reminderCursor = CalendarContract.Reminders.query(
                            contentResolver,
                            event.eventId,
                            ReminderColumn
                                .values()
                                .map { it.column }.toTypedArray()
                        )

                        val list = arrayListOf<Reminder>()
                        if (reminderCursor != null) {
                            // Each row becomes a Reminder with its id, event id, method and
                            // minutes. A null cursor yields an empty list.
                            while (reminderCursor.moveToNext()) {
                                list += Reminder(
                                    reminderId = ReminderColumn.ID.readLong(reminderCursor),
                                    eventId = ReminderColumn.EVENT_ID.readLong(reminderCursor),
                                    method = ReminderColumn.METHOD.readInt(reminderCursor),
                                    minutes = ReminderColumn.MINUTES.readInt(reminderCursor),
                                )
                            }
                        }
                        CursorUtils.closeQuietly(reminderCursor)
                        list
                    }
                    updateReminders(event, reminders)
                } else {
                    updateReminders(event = event, reminders = null)
                }
                // Contributor access or higher counts as able to modify the calendar.
                val canModifyCalendar = event.calendarAccessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR

                // Both values may be null, and Kotlin's == then treats them as equal.
                val organizerIsUser = event.organizer == event.ownerAccount

                val footOptBar = footOperationBar
                // Delete is offered when hasExtendedProperties shifted right by one equals 4, that
                // is for 8 or 9, or when the calendar is modifiable and the organizer is the
                // owner. The listener is debounced against repeated taps.
                if ((event.hasExtendedProperties shr 1) == 4
                    || (canModifyCalendar && organizerIsUser)
                ) {
                    footOptBar.q()
                    footOptBar.h(true)
                    ClickUtils.setFootOptBarDebouncedListener(footOptBar) {
                        deleteEvent(this@EventInfoActivity)
                    }
                } else {
                    footOptBar.i()
                }

                // Only the four detail rows take part, not the reminder row. A sole visible row
                // gets one call, and otherwise the first, last and middle rows each get their own
                // call. With no visible rows nothing is called.
                val visibleViews = listOf(
                    timezoneItemView,
                    repeatItemView,
                    accountItemView,
                    descriptionItemView
                ).filter {
                    it.visibility == View.VISIBLE
                }
                if (visibleViews.size == 1) {
                    visibleViews[0].c()
                } else {
                    for ((index, view) in visibleViews.withIndex()) {
                        if (index == 0) {
                            view.i()
                        } else if (index == visibleViews.size - 1) {
                            view.b()
                        } else {
                            view.h()
                        }
                    }
                }

            }
        }
        // Registration happens on every path through onCreate, including those that call finish,
        // so onDestroy can always unregister.
        EventBus.getDefault().register(this)
    }

    /**
     * Formats one instant in the given zone. The year is shown only when the instant's year
     * differs from the current year, and weekday, date and abbreviated month are always shown. The
     * JVM default zone is swapped for the duration of formatDateTime and then reset with
     * setDefault(null). The class lock keeps concurrent calls from this class from interleaving
     * those swaps. Example: includeTime false and last year give SHOW_YEAR plus the weekday, date
     * and abbreviation flags.
     */
    fun formatTime(time: Long, timezone: String, includeTime: Boolean): String {
        var flagsTime = if (includeTime) DateUtils.FORMAT_SHOW_TIME else 0
        val localTime = CalendarTime()
        localTime.set(time)
        val currentTime = CalendarTime().run {
            set(System.currentTimeMillis())
            this
        }
        if (localTime.getYear() != currentTime.getYear()) {
            flagsTime = flagsTime or DateUtils.FORMAT_SHOW_YEAR
        }
        flagsTime = flagsTime or (DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH)
        synchronized(EventInfoActivity::class) {
            TimeZone.setDefault(TimeZone.getTimeZone(timezone))
            val datetime: String = DateUtils.formatDateTime(applicationContext, time, flagsTime)
            TimeZone.setDefault(null)
            return datetime
        }
    }

    /**
     * A null or empty list shows the empty-reminder text. Otherwise reminders are sorted with
     * SortKeyComparator and labelled by minutes. All-day events use the day-reminder formatter and
     * timed events the regular one. Labels are joined with the localized semicolon string.
     */
    fun updateReminders(event: Event, reminders: List<Reminder>?) {
        if (reminders.isNullOrEmpty()) {
            reminderItemView.getViewSubtitle()?.setText(R.string.event_reminder_empty)
        } else {
            val isAllDay = event.allDay > 0

            val list = reminders.sortedWith(SortKeyComparator<Reminder>())
            val temp = ArrayList<String>(list.size)
            for (reminder in list) {
                val reminderLabel = if (isAllDay) {
                    EventViewUtils.formatDayReminder(
                        applicationContext, reminder.minutes
                    )
                } else {
                    EventViewUtils.getReminderLabel(
                        applicationContext, reminder.minutes
                    )
                }
                temp += reminderLabel
            }
            val delimiter = getString(R.string.text_semicolon)
            reminderItemView.getViewSubtitle()?.setText(
                temp.joinToString(delimiter)
            )
        }
    }

    /**
     * Pairs with the registration at the end of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It closes this screen when a message with the same eventId comes
     * from a sender whose class name differs from this class. Messages tagged with this class's
     * name, such as the one deleteEvent posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEventDeletedMsg(message: DeleteEventMessage) {
        if (message.eventId == eventId && EventInfoActivity::class.java.name != message.className) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Passes the event id and the current instance times to the delete helper. Its callback
         * first finishes the activity, then posts a DeleteEventMessage tagged with this activity's
         * class name so that other subscribers can react to the deletion.
         */
        fun deleteEvent(activity: EventInfoActivity
        ) = activity.run {
            deleteEventHelper.deleteEvent(
                eventId,
                beginTime,
                endTime
            ) {
                finish()
                EventBus.getDefault().post(
                    DeleteEventMessage(eventId, javaClass.name)
                )
            }
        }

    }
}
