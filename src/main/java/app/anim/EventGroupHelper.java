/*
 * Turns calendar beans and event lists into display data. buildGroupInfo collects, for one day,
 * the local-calendar year, month and day parts and names, a formatted date, the festival,
 * relative-day text and weather into a GroupInfo. Along the way it fills the bean's lunar text
 * through LunarTextFiller. The static helpers sort events, drop duplicates as judged by the
 * comparator, and group events into one CalendarBean per day or per month, each holding its events
 * in a CalendarExtraInfo.
 */
package app.anim;

import android.icu.text.DisplayContext;
import android.text.TextUtils;

import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.calendar.dispatch.AppUtils;
import app.calendar.local.CalendarConfigLoader;
import app.calendar.lunar.LocalCalendarFormatter;
import app.eventsort.EventDateComparator;
import app.eventsort.EventSortComparator;
import app.util2.CollectionUtils;
import app.util2.ResourceHelper;

import com.android.calendar.main.CalendarExtraInfo;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.GroupInfo;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public final class EventGroupHelper {
    /**
     * Date-format skeleton, loaded from resources on first use and kept on the shared instance.
     */
    public String dateSkeleton;
    public static final EventGroupHelper instance = new EventGroupHelper();

    /**
     * A null bean gives an empty GroupInfo. Local-calendar fields are set only when
     * CalendarConfigLoader yields a formatter. For a non-null bean, the date text and festival are
     * set in every case.
     */
    public final GroupInfo buildGroupInfo(CalendarBean selectedBean) {
        GroupInfo info = new GroupInfo();
        if (selectedBean == null) {
            return info;
        }
        LunarTextFiller.instance.fillLunarText(selectedBean);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus one. The formatter's CalendarDate below
        // receives the bean's month unchanged.
        calendar.set(selectedBean.getYear(), selectedBean.getMonth() - 1, selectedBean.getDay());
        if (TextUtils.isEmpty(dateSkeleton)) {
            dateSkeleton = ResourceHelper.getInstance().getString(2131952113);
        }
        LocalCalendarFormatter formatter = CalendarConfigLoader.InstanceHolder.INSTANCE.createCalendar();
        if (formatter != null) {
            CalendarDate date = new CalendarDate();
            date.setDateTime(selectedBean.getYear(), selectedBean.getMonth(), selectedBean.getDay(), 0);
            date.setMillisecond(0);
            formatter.applyDayOffset((android.icu.util.Calendar) formatter.calendar, date, formatter.flags);
            int[] dateParts = formatter.getDateParts();
            info.setYearIslamic(dateParts[0]);
            info.setMonthOfYear(dateParts[1]);
            info.setDayOfMonth(dateParts[2]);
            info.setLocalYear(formatter.getYearName());
            info.setLocalMonth(formatter.getMonthName());
            info.setLocalDay(formatter.getDayName());
        }
        long timeInMillis = calendar.getTimeInMillis();
        String skeleton = dateSkeleton;
        String timeZoneId = TimeZone.getDefault().getID();
        String dateText;
        // Uses one of three formats, all in the default time zone: AppUtils's custom day-month
        // format, a fixed Swahili pattern, or the locale's pattern built from the skeleton with
        // standalone capitalisation.
        if (AppUtils.useCustomDateFormat()) {
            dateText = DateFormatUtils.formatDayMonth(timeInMillis, timeZoneId);
        } else if (AppUtils.useSwahiliDateFormat()) {
            ThreadLocal<List<DateFormat>> dateFormats = DateFormatUtils.formatCache;
            DateFormat format = new SimpleDateFormat("EEE, MMM d", new Locale("sw"));
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            dateText = format.format(new Date(timeInMillis));
        } else {
            Date date = new Date();
            android.icu.text.DateFormat skeletonFormat = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton,
                    Locale.getDefault());
            skeletonFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
            skeletonFormat.setTimeZone(android.icu.util.TimeZone.getTimeZone(timeZoneId));
            date.setTime(timeInMillis);
            dateText = skeletonFormat.format(date);
        }
        info.setDateText(dateText);
        info.setTraditionFestival(selectedBean.getTraditionFestival());
        int absDiff = Math.abs(selectedBean.getDiffToCurrentDay());
        // The plural quantity is 1 for a distance of 0 or 1 days and 2 otherwise. For example, a
        // day 3 days ahead uses the first resource with quantity 2 and argument 3, while today
        // sets no text.
        int quantity = absDiff <= 1 ? 1 : 2;
        if (selectedBean.getDiffToCurrentDay() > 0) {
            info.setDiffDay(ResourceHelper.getInstance().getResources().getQuantityString(2131820552, quantity, Integer.valueOf(absDiff)));
        } else if (selectedBean.getDiffToCurrentDay() < 0) {
            info.setDiffDay(ResourceHelper.getInstance().getResources().getQuantityString(2131820551, quantity, Integer.valueOf(absDiff)));
        }
        // When present, the extra must be a CalendarExtraInfo, as groupByDate sets it; any other
        // type makes this cast throw.
        CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) selectedBean.getExtra();
        if (calendarExtraInfo != null) {
            info.setWeatherInfo(calendarExtraInfo.getWeatherInfo());
        }
        return info;
    }

    /**
     * Copies only the year, month and day, keeping the event's month numbering.
     */
    public static CalendarBean toCalendarBean(EventInfo eventInfo) {
        CalendarBean calendarBean = new CalendarBean();
        calendarBean.setYear(eventInfo.getYear());
        calendarBean.setMonth(eventInfo.getMonth());
        calendarBean.setDay(eventInfo.getDay());
        return calendarBean;
    }

    /**
     * Order and uniqueness come from EventSortComparator(0): among events it ranks equal, only the
     * first one added is kept, whatever equals says. The result is a new LinkedList in that order.
     */
    public static LinkedList distinctSorted(List events) {
        TreeSet sortedSet = new TreeSet<>(new EventSortComparator(0));
        sortedSet.addAll(events);
        return new LinkedList<>(sortedSet);
    }

    /**
     * Sorts the caller's list in place with EventDateComparator, then walks it once. A new
     * CalendarBean starts whenever the day (z true) or the month (z false) differs from the
     * previous event. Null events are skipped. With z, the event opening each later day gets top =
     * 1, and the last event of every day gets bottom = 1. For example, events on days A, A, B give
     * [A: e1, e2 bottom] and [B: e3 top and bottom].
     */
    public static List groupByDate(List events, boolean z) {
        if (CollectionUtils.isListEmpty(events)) {
            return Collections.emptyList();
        }
        Collections.sort(events, new EventDateComparator());
        LinkedList allEvents = new LinkedList<>();
        CalendarBean bean = null;
        EventInfo lastEvent = null;
        ArrayList events2 = null;
        for (EventInfo event : (List<EventInfo>) events) {
            if (event == null) {
                continue;
            }
            if (bean == null) {
                bean = toCalendarBean(event);
                events2 = new ArrayList<>();
                CalendarExtraInfo calendarExtraInfo = new CalendarExtraInfo();
                calendarExtraInfo.setEventList(events2);
                bean.setExtra(calendarExtraInfo);
            } else if (lastEvent != null) {
                if (z) {
                    if (lastEvent.getDay() != event.getDay() || lastEvent.getMonth() != event.getMonth()
                            || lastEvent.getYear() != event.getYear()) {
                        markLastEventBottom(bean);
                        allEvents.add(bean);
                        bean = toCalendarBean(event);
                        events2 = new ArrayList<>();
                        CalendarExtraInfo calendarExtraInfo2 = new CalendarExtraInfo();
                        calendarExtraInfo2.setEventList(events2);
                        bean.setExtra(calendarExtraInfo2);
                        event.top = 1.0f;
                    }
                } else if (lastEvent.getMonth() != event.getMonth() || lastEvent.getYear() != event.getYear()) {
                    allEvents.add(bean);
                    bean = toCalendarBean(event);
                    events2 = new ArrayList<>();
                    CalendarExtraInfo calendarExtraInfo3 = new CalendarExtraInfo();
                    calendarExtraInfo3.setEventList(events2);
                    bean.setExtra(calendarExtraInfo3);
                }
            }
            events2.add(event);
            lastEvent = event;
        }
        // The last open group is added after the loop, with its bottom mark when grouping by day.
        if (!allEvents.contains(bean)) {
            if (z) {
                markLastEventBottom(bean);
            }
            allEvents.add(bean);
        }
        return allEvents;
    }

    /**
     * Marks the last event in the bean's list as the bottom edge of its day. A null bean, a
     * missing extra or an empty list is ignored.
     */
    public static void markLastEventBottom(CalendarBean calendarBean) {
        if (calendarBean != null) {
            CalendarExtraInfo extra = (CalendarExtraInfo) calendarBean.getExtra();
            if (extra != null && extra.getEventList() != null && !extra.getEventList().isEmpty()) {
                EventInfo lastEventInfo = (EventInfo) extra.getEventList().get(extra.getEventList().size() - 1);
                if (lastEventInfo != null) {
                    lastEventInfo.bottom = 1.0f;
                }
            }
        }
    }
}
