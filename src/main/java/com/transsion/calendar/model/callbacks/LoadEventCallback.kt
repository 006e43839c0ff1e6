/*
 * Turns event instances into per-day CalendarBeans: holiday and contact calendar instances are
 * dropped, multi-day events are split into one piece per day, pieces are bucketed by a packed
 * year-month-day integer, and each bucket becomes a bean whose CalendarExtra holds sorted
 * EventDisplayInfo entries with resolved time text. The finished map is posted through
 * HandlerUtils.mainHandler to the constructor's callback instead of being returned. Nothing is
 * kept between invocations.
 */
package com.transsion.calendar.model.callbacks

import android.text.format.DateFormat
import app.calendar.CalendarWrapper
import com.android.calendar.main.CalendarSettings
import com.transsion.calendar.R
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import app.eventmodel.Instance
import app.eventsort.EventComparator
import holiday.HolidayCalendarHelper
import app.util2.AppHolder
import app.util2.DateTimeUtils
import app.util2.LogUtils
import app.util2.ResourceHelper
import app.util2.StringUtils
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

internal class LoadEventCallback(
    private val callback: (Map<String, CalendarBean>) -> Unit
) : (List<Instance>) -> Unit {

    override fun invoke(eventList: List<Instance>) {
        val tempCalendar = CalendarWrapper()
        val timeZone = CalendarSettings.getInstance().getHomeTimeZone()
        val eventMap = mutableMapOf<Int, LinkedList<EventItem>>()
        val resultData = mutableMapOf<String, CalendarBean>()
        val handler = HandlerUtils.mainHandler

        // 过滤掉节假日日历和联系人日历的事件
        val events = eventList.filter { instance ->
            val ownerAccount = instance.title
            // Instances are dropped by matching the end of their calendar's owner account (carried
            // in title, see EventQueryTask) against these calendar ids.
            val isNotHoliday = !StringUtils.endsWithNonBlank(ownerAccount, "@holiday.calendar.google.com") &&
                               !StringUtils.endsWithNonBlank(ownerAccount, "holiday@group.v.calendar.google.com")
            val isNotContact = !StringUtils.endsWithNonBlank(ownerAccount, "#contacts@group.v.calendar.google.com")
            isNotHoliday && isNotContact
        }

        val defaultTimeZone = CalendarSettings.getInstance().getHomeTimeZone()

        // 多日事件按天拆分
        val expanded = events.flatMap { e ->
            val item = EventItem(e)
            // Only events with multiDayCount > 0 are split; the rest stay one item bucketed by
            // startTime.
            if (item.multiDayCount > 0) {
                val count = item.multiDayCount
                val eventTimeZone = e.rruleText
                // A non-blank rruleText is used as the zone id for day boundaries, else the home
                // time zone.
                val tz = if (eventTimeZone.isNullOrBlank()) {
                    defaultTimeZone
                } else {
                    eventTimeZone
                }

                // 第一天的零点
                val calendar = Calendar.getInstance(TimeZone.getTimeZone(tz)).apply {
                    // Truncated to midnight of the start day; the loop walks this calendar forward
                    // and reads each piece's boundaries from it.
                    timeInMillis = e.beginTime
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                (0L until count).map { i ->
                    val j = EventItem(item.source)
                    // Each piece is rebuilt from item.source, with beginDay advanced by i and a
                    // 1-based multiDayIndex that resolveEventDisplay appends with the count.
                    j.beginDay = e.originalBeginTime + i
                    j.multiDayIndex = i + 1

                    // Net one day forward per iteration; with count 3 and midnights M1, M2 after
                    // the start, pieces span start to M1, M1 to M2 and M2 to the original end. For
                    // count 1, i = 0 matches first, so the only piece ends at M1.
                    when (i) {
                        0L -> {
                            calendar.add(Calendar.DATE, 1)
                            j.endTime = calendar.timeInMillis
                            calendar.add(Calendar.DATE, -1)
                        }
                        count - 1 -> {
                            calendar.add(Calendar.DATE, 1)
                            j.startTime = calendar.timeInMillis
                        }
                        else -> {
                            // Stepping back one day leaves the calendar on this piece's start, so
                            // the next +1 lands on its end.
                            calendar.add(Calendar.DATE, 1)
                            j.startTime = calendar.timeInMillis
                            calendar.add(Calendar.DATE, 1)
                            j.endTime = calendar.timeInMillis
                            calendar.add(Calendar.DATE, -1)
                        }
                    }
                    j
                }
            } else {
                listOf(item) // 不需要处理直接返回
            }
        }

        // 将事件映射到日期
        for (j in expanded) {
            // Status 1, the case resolveEventDisplay labels all-day, is bucketed by UTC date;
            // others by the home zone.
            val targetTimeZone = if (j.status == 1) "UTC" else timeZone
            val calendar = tempCalendar.calendar
            val eventTimeZone = j.timeZone
            // The start is laid out in the event's zone, then the same instant is re-read in the
            // target zone, so YEAR, MONTH and DATE below are the target zone's date.
            if (eventTimeZone != null) {
                tempCalendar.timeZoneId = eventTimeZone
                calendar.timeZone = tempCalendar.getTimeZone2()

                val beginTime = j.startTime

                calendar.clear()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.timeZone = tempCalendar.getTimeZone2()
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.minimalDaysInFirstWeek = 4
                calendar.timeInMillis = beginTime
                tempCalendar.readFields()

                // 将日历转换到目标时区
                val displayedTime = calendar.timeInMillis
                calendar.timeZone = TimeZone.getTimeZone(targetTimeZone)
                calendar.timeInMillis = displayedTime
                tempCalendar.readFields()
            } else {
                calendar.timeZone = TimeZone.getTimeZone(targetTimeZone)
                calendar.timeInMillis = j.startTime
            }

            // 将事件放入日期映射中
            val calDate = calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DATE)
            // Key is year*10000 + (zero-based month + 1)*100 + day, so month index 2 and day 5 add
            // 305; same-date pieces share a list in arrival order.
            eventMap.getOrPut(calDate) { LinkedList() }.add(j)
        }

        // 解析事件显示信息
        eventMap.mapNotNullTo(mutableListOf()) { entry ->
            val key = entry.key
            val value = entry.value

            // 将key转换为年月日
            val year = key / 10000
            val month = (key % 10000) / 100
            val day = key % 100

            val bean = CalendarBean().apply {
                this.year = year
                this.month = month
                this.day = day
            }

            // 处理事件列表，获取显示信息
            val dataList = value.sortedWith(EventComparator(1)).map { event ->
                val dataInfo = EventDisplayInfo(event, resolveEventDisplay(event))
                LogUtils.eventWithTag("CalendarManager", "resolveEventDisplay,title:${event.title} " +
                    "startDay:${event.beginDay} " +
                    "begin:${event.startTime} " +
                    "end:${event.endTime}")
                dataInfo
            }

            // Only the display list is set; both label images stay null for these beans.
            bean.extra = CalendarExtra(dataList)
            // Keyed by bean.toString(); every pair lands in resultData, the map posted below.
            bean.toString() to bean
        }.toMap(resultData)

        // 通过 Handler 回调结果
        handler.post(CallbackRunnable(callback as (Map<*, *>) -> Unit, resultData))
    }

    // 解析事件展示内容
    private fun resolveEventDisplay(event: EventItem): String {
        // isMore carries the system 24-hour setting into both formatTime calls.
        val isMore = DateFormat.is24HourFormat(AppHolder.getContext())

        val displayTime = when {
            // Holiday-account events show their description; null becomes an empty string at the
            // return.
            HolidayCalendarHelper.isHolidayAccount(event.ownerAccount) -> {
                event.description
            }
            else -> {
                val multiDayCount = event.multiDayCount

                when {
                    event.status == 1 -> {
                        var status = ResourceHelper.getInstance().getString(R.string.edit_event_all_day_label)
                        // allDay switches to the date_str pattern with the all_day string;
                        // otherwise a split piece gets its multi_day_info suffix.
                        if (event.allDay) {
                            status = ResourceHelper.getInstance().getFormattedString(R.string.date_str,
                                status,
                                ResourceHelper.getInstance().getString(R.string.all_day),
                                "")
                        } else if (multiDayCount > 0 && event.multiDayIndex > 0) {
                            status = String.format("%s%s", status,
                                ResourceHelper.getInstance().getFormattedString(R.string.multi_day_info, event.multiDayIndex, multiDayCount))
                        }
                        status
                    }
                    else -> {
                        // A split piece lasting 86400000 ms (24 hours) or more, as a
                        // midnight-to-midnight middle piece normally does, shows the all-day
                        // label; others show start - end in the home time zone.
                        var beginStr = if (multiDayCount > 0 && event.endTime - event.startTime >= 86400000L) {
                            ResourceHelper.getInstance().getString(R.string.edit_event_all_day_label)
                        } else {
                            val time = CalendarSettings.getInstance().getHomeTimeZone()
                            val start = DateTimeUtils.formatTime(
                                event.startTime,
                                TimeZone.getTimeZone(time),
                                isMore
                            )
                            val endStr = DateTimeUtils.formatTime(
                                event.endTime,
                                TimeZone.getTimeZone(time),
                                isMore
                            )
                            String.format(Locale.getDefault(), "%s - %s", start, endStr)
                        }
                        // A positive multiDayIndex, which every split piece has, appends
                        // multi_day_info built from index and count.
                        if (event.multiDayIndex > 0) {
                            beginStr = String.format("%s%s", beginStr,
                                ResourceHelper.getInstance().getFormattedString(R.string.multi_day_info, event.multiDayIndex, multiDayCount))
                        }
                        beginStr
                    }
                }
            }
        }
        return displayTime ?: ""
    }
}
