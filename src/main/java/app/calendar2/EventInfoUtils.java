/*
 * Turns event-instance cursor rows into sorted EventInfo lists and lays events out for display.
 * queryEvents maps each row with fromCursor and drops holiday and birthday calendars. It fixes
 * days and minutes with computeTimes, optionally splits multi-day events into one copy per day,
 * then fills extended properties with a second resolver query. queryEventsSimple does the same
 * mapping with a fixed time-zone shift instead. layoutColumns assigns side-by-side columns to
 * overlapping events, and daysBetween counts calendar days between two instants.
 */
package app.calendar2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.transsion.calendar.events.bean.EventInfo;

import db.CursorUtils;
import app.eventsort.EventSortComparator;
import app.math.EventTracker;
import app.util2.DateTimeUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class EventInfoUtils {

    /**
     * False when the owner account ends with a Google holiday-calendar suffix or the
     * contacts-birthday calendar suffix; every other account counts as a user event.
     */
    public static boolean isUserEvent(EventInfo model) {
        String acc = model.ownerAccount;

        boolean isHoliday = StringUtils.endsWithNonBlank(acc, "@holiday.calendar.google.com")
                || StringUtils.endsWithNonBlank(acc, "holiday@group.v.calendar.google.com");

        boolean isBirth = StringUtils.endsWithNonBlank(acc, "#contacts@group.v.calendar.google.com");

        return !isHoliday && !isBirth;
    }

    /**
     * Reads columns by position, so the cursor must use a projection in this exact order, for
     * example 0 instance id, 7 begin, 8 end, 9 event id. The display color comes from column 21,
     * falling back to column 5 when it is zero.
     */
    public static EventInfo fromCursor(Cursor cursor) {
        int color = cursor.getInt(21);
        if (color == 0) {
            color = cursor.getInt(5);
        }

        EventInfo model = new EventInfo()
                .setDtstart(cursor.getLong(25))
                .setDtend(cursor.getLong(26))
                .setLastDate(cursor.getLong(27))
                .setDescription(cursor.getString(28))
                .setCalendarId(cursor.getInt(24))
                .setSyncId(cursor.getString(23))
                .setCalendarAccessLevel(cursor.getInt(20))
                .setRrule(cursor.getString(6))
                .setHasAlarm(cursor.getInt(4))
                .setStartMinute(cursor.getInt(17))
                .setEndMinute(cursor.getInt(18))
                .setGuestsCanModify(cursor.getInt(19))
                .setSelfAttendeeStatus(cursor.getInt(12))
                .setTitle(cursor.getString(1))
                .setEventLocation(cursor.getString(2))
                .setDiffStartDay(cursor.getInt(10))
                .setDiffEndDay(cursor.getInt(11))
                .setEventId(cursor.getLong(9))
                .setBegin(cursor.getLong(7))
                .setOriginalBegin(cursor.getLong(7))
                .setEnd(cursor.getLong(8))
                .setOriginalEnd(cursor.getLong(8));
        // The raw begin and end are also kept as diffBegin and diffEnd because computeTimes reads
        // them, and queryEvents later rewrites them for split copies.
        model.setDiffBegin(cursor.getLong(7));
        model.setDiffEnd(cursor.getLong(8));
        model.setInstanceId(cursor.getLong(0))
                .setAllDay(cursor.getInt(3))
                .setCanOrganizerRespond(cursor.getInt(15))
                .setOwnerAccount(cursor.getString(14))
                .setDisplayColor(color)
                .setHasExtendedProperties(cursor.getInt(22))
                .setOrganizer(cursor.getString(13))
                .setEventTimezone(cursor.getString(16));
        return model;
    }

    /**
     * Overwrites begin, end, the start and end day and minutes and the date from diffBegin and
     * diffEnd, using the passed Calendar as scratch. All-day events are read in UTC_ZONE and
     * others in timeZone.
     */
    public static void computeTimes(String timeZone, Calendar time, EventInfo model) {
        String tz = model.isAllDay() ? DateTimeUtils.UTC_ZONE.getID() : timeZone;
        TimeZone eventTimeZone = TimeZone.getTimeZone(tz);

        time.setTimeInMillis(model.getDiffBegin());
        // Setting the zone after the instant keeps the same instant and recomputes the fields in
        // that zone, so the hour and minute below are local to the event.
        time.setTimeZone(eventTimeZone);
        model.setDate(time);

        final long begin = DateTimeUtils.calendarToMillis(time);
        final int startDay = DateTimeUtils.toJulianDay(time);
        int v = time.get(Calendar.HOUR_OF_DAY) * 60;
        // Minutes since local midnight, for example 14:30 gives 14 * 60 + 30 = 870.
        final int startMinute = v + time.get(Calendar.MINUTE);
        model.setBegin(begin);
        model.setStartDay(startDay);
        model.setStartMinute(startMinute);


        time.setTimeInMillis(model.getDiffEnd());
        time.setTimeZone(eventTimeZone);

        final long end = DateTimeUtils.calendarToMillis(time);
        int endDay = DateTimeUtils.toJulianDay(time);
        v = time.get(Calendar.HOUR_OF_DAY) * 60;
        final int endMinute = v + time.get(Calendar.MINUTE);
        model.setEnd(end);
        model.setEndMinute(endMinute);

        // All-day events take their days from the cursor's day columns. A timed event ending
        // exactly at midnight is pulled back one day, so 22:00 to 00:00 stays on its start day,
        // while a zero-length event at midnight keeps its day.
        if (model.isAllDay()) {
            model.setStartDay(model.getDiffStartDay());
            model.setEndDay(model.getDiffEndDay());
        } else if (model.getDiffBegin() != model.getDiffEnd() && endMinute == 0) {
            model.setEndDay(--endDay);
        } else {
            model.setEndDay(endDay);
        }
    }

    /**
     * Gives each event whose drawAsAllDay matches allDayTime the lowest free column among the
     * events it overlaps, in list order. tempList holds the events still overlapping and colMask
     * has bit i set while column i is taken. finalEvents collects the current group of chained
     * overlaps, and every member gets the group's peak count as its max columns.
     */
    public static void layoutColumns(ArrayList<EventInfo> entries, long minimumDuration, boolean allDayTime) {
        ArrayList<EventInfo> tempList = new ArrayList<>();
        ArrayList<EventInfo> finalEvents = new ArrayList<>();

        if (minimumDuration < 0) {
            minimumDuration = 0;
        }

        int maxCols = 0;
        long colMask = 0;

        for (EventInfo entry : entries) {
            if (entry.drawAsAllDay() != allDayTime) {
                continue;
            }

            Iterator<EventInfo> it;
            if (!allDayTime) {
                it = tempList.iterator();
                long start = entry.begin;
                while (it.hasNext()) {
                    EventInfo col = it.next();
                    // A short event counts as lasting at least minimumDuration, so a zero-length
                    // event at 10:00 with a 15-minute minimum holds its column until 10:15.
                    long durationMillis = Math.max(col.end - col.begin, minimumDuration);

                    if (col.begin + durationMillis <= start) {
                        long mask = 1L << col.getColumn();
                        colMask &= ~mask;
                        it.remove();
                    }
                }
            } else {
                for (it = tempList.iterator(); it.hasNext(); ) {
                    EventInfo col = it.next();
                    // All-day events free their column only once they end on a day before the new
                    // entry's start day, so events sharing a day overlap.
                    if (col.endDay < entry.startDay) {
                        long mask = 1L << col.getColumn();
                        colMask &= ~mask;
                        it.remove();
                    }
                }
            }

            // No open event overlaps the new entry, so the previous group is closed with its own
            // max count before a new group starts.
            if (tempList.isEmpty()) {
                for (EventInfo ev : finalEvents) {
                    ev.setMaxColumns(maxCols);
                }

                finalEvents.clear();
                maxCols = 0;
                colMask = 0;
            }

            int col = 64;
            int len = 64;

            for (int i = 0; i < len; ++i) {
                long holder = 1L << i;
                if ((colMask & holder) == 0) {
                    col = i;
                    break;
                }
            }

            // all 64 columns taken: fall back to the last one
            col = (col == 64 ? 63 : col);

            long mask = 1L << col;
            colMask |= mask;

            entry.setColumn(col);
            tempList.add(entry);
            finalEvents.add(entry);

            // maxCols tracks how many events overlapped at once, not the highest column index. For
            // example, A takes column 0, B takes 1, A ends and C takes 0, giving 2.
            int count = tempList.size();

            if (maxCols < count) {
                maxCols = count;
            }
        }

        // Closes the last group, which the loop above never reaches.
        for (EventInfo entry : finalEvents) {
            entry.setMaxColumns(maxCols);
        }
    }


    /**
     * Whole calendar days from t1 to t2 in the default time zone, positive when t2 is later (its
     * callers pass now, then the event's start). For example, 1 March 23:00 then 3 March 09:00
     * gives 2.
     */
    public static int daysBetween(long t1, long t2) {
        Calendar time1 = Calendar.getInstance();
        time1.setTimeInMillis(t1);

        int hour = Calendar.HOUR_OF_DAY;
        time1.set(hour, 0);
        time1.set(Calendar.MINUTE, 0);
        time1.set(Calendar.SECOND, 0);
        time1.set(Calendar.MILLISECOND, 0);

        Calendar time2 = Calendar.getInstance();
        time2.setTimeInMillis(t2);
        time2.set(hour, 0);
        time2.set(Calendar.MINUTE, 0);
        time2.set(Calendar.SECOND, 0);
        time2.set(Calendar.MILLISECOND, 0);

        long diff = time2.getTimeInMillis() - time1.getTimeInMillis();

        // rounded so that days shortened or lengthened by a DST change still count as whole days
        return (int) Math.round(diff / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * The cursor is closed on every path, and a null or empty cursor gives an empty list. Rows go
     * through fromCursor and computeTimes before filtering, splitting and sorting by
     * EventSortComparator.
     */
    public static List<EventInfo> queryEvents(ContentResolver resolver, Cursor cursor, String timeZone, boolean hasDivided) {
        if (cursor == null || cursor.getCount() == 0) {
            CursorUtils.closeQuietly(cursor);
            return Collections.emptyList();
        }

        ArrayList<EventInfo> newEvents = new ArrayList<>();

        Calendar time = Calendar.getInstance();

        StringBuilder sb = EventTracker.newBuilder("event_id in(");
        // The length of the bare prefix, so a longer builder later means at least one event id was
        // appended.
        int filters = sb.length();

        while (cursor.moveToNext()) {
            EventInfo entry = fromCursor(cursor);

            if (!isUserEvent(entry)) {
                continue;
            }

            // Here startMinute and endMinute are still the cursor's values, because computeTimes
            // has not run yet. An event from this holiday account starting and ending at minute 0
            // on the same day is dropped.
            if (StringUtils.endsWithNonBlank(entry.ownerAccount, "#holiday@calendar.transsion.com")
                    && entry.getDiffStartDay() == entry.getDiffEndDay() && entry.startMinute ==  entry.endMinute
                    && entry.endMinute == 0) {
                continue;
            }

            computeTimes(timeZone, time, entry);

            // collect the ids of events that have extended properties
            if(entry.isHasExtendedProperties() && entry.eventId > 0) {
                sb.append(entry.eventId).append(",");
            }

            // Replaces a multi-day event with one copy per day. With an interval of 3, Mon 10:00
            // to Wed 12:00 becomes Mon 10:00 to Tue 00:00, then Tue 00:00 to Wed 00:00, then Wed
            // 00:00 to 12:00. Only diffBegin, diffEnd and the date change; begin and end stay as
            // computed.
            if(hasDivided && entry.isMultipleDayEvent()) {

                if (entry.isMultipleDayEvent()) {
                    int interval = entry.getMultipleDays();
                    Calendar c = Calendar.getInstance();
                    // getMonth is one-based while Calendar months are zero-based, hence the minus
                    // one; c starts at midnight of the first day.
                    c.set(entry.getYear(), entry.getMonth() - 1, entry.getDay(), 0, 0, 0);

                    for(int i = 0; i < interval; i++) {
                        EventInfo info = entry.clone();
                        info.setMultipleDayIndex(i + 1);
                        info.setStartDay(info.startDay + i);

                        if (i == 0) { // 第一天
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            info.setYear(entry.getYear());
                            info.setMonth(entry.getMonth());
                            info.setDay(entry.getDay());
                            info.setDiffEnd(c.getTimeInMillis());
                            c.add(Calendar.DAY_OF_MONTH, -1);

                        } else if (i == interval - 1) { // 最后一天
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            info.setDiffBegin(c.getTimeInMillis());
                            info.setDate(c);
                        } else {
                            // c moves ahead one day net per middle copy, so on iteration i it sits
                            // at midnight of day i before the last copy reads it.
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            info.setDiffBegin(c.getTimeInMillis());
                            info.setDate(c);
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            info.setDiffEnd(c.getTimeInMillis());
                            c.add(Calendar.DAY_OF_MONTH, -1);
                        }

                        newEvents.add(info);
                    }
                } else {
                    newEvents.add(entry);
                }

            } else {
                newEvents.add(entry);
            }

        }
        CursorUtils.closeQuietly(cursor);

        // Drops the trailing comma and closes the list, for example "event_id in(12,40," becomes
        // "event_id in(12,40 )".
        if(sb.length() > filters) {
            int length = sb.length();
            sb.delete(length - 1, length);
            sb.append(" )");

            if(resolver != null && !newEvents.isEmpty()) {
                String where = sb.append( " AND ( ").append("name").append(" LIKE ? ").append(" )").toString();
                String[] selectionArgs = new String[] { "%ts_calendars_gather%" };


                cursor = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI,
                        CalendarProjections.EXTENDED_PROPERTIES_PROJECTION, where, selectionArgs, null);
                // Columns 0, 1 and 2 of the projection are read as name, value and event id; the
                // split copies of one event share its id, so each copy gets the property.
                while(cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String value = cursor.getString(1);
                    long eventId = cursor.getLong(2);

                    for(EventInfo info : newEvents) {
                        if(info != null && info.eventId == eventId) {
                            info.setExtendedPropertiesName(name).setExtendedPropertiesValue(value);
                        }
                    }
                }

                CursorUtils.closeQuietly(cursor);
            }
        }

        Collections.sort(newEvents,new EventSortComparator());

        return newEvents;
    }

    /**
     * Maps rows like fromCursor, but takes start and end days straight from columns 10 and 11 and
     * skips filtering, computeTimes and splitting. Only the date is adjusted, through the shift
     * below, and the cursor is closed on every path.
     */
    public static List<EventInfo> queryEventsSimple(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            CursorUtils.closeQuietly(cursor);
            return Collections.emptyList();
        }

        ArrayList<EventInfo> newEvents = new ArrayList<>();

        Calendar time = Calendar.getInstance();

        StringBuilder sb = EventTracker.newBuilder("event_id in(");
        int filters = sb.length();

        while (cursor.moveToNext()) {
            int color = cursor.getInt(21);
            if (color == 0) {
                color = cursor.getInt(5);
            }

            EventInfo model = new EventInfo()
                    .setDtstart(cursor.getLong(25))
                    .setDtend(cursor.getLong(26))
                    .setLastDate(cursor.getLong(27))
                    .setDescription(cursor.getString(28))
                    .setCalendarId(cursor.getInt(24))
                    .setSyncId(cursor.getString(23))
                    .setCalendarAccessLevel(cursor.getInt(20))
                    .setRrule(cursor.getString(6))
                    .setHasAlarm(cursor.getInt(4))
                    .setStartMinute(cursor.getInt(17))
                    .setEndMinute(cursor.getInt(18))
                    .setGuestsCanModify(cursor.getInt(19))
                    .setSelfAttendeeStatus(cursor.getInt(12))
                    .setTitle(cursor.getString(1))
                    .setEventLocation(cursor.getString(2))
                    .setStartDay(cursor.getInt(10))
                    .setEndDay(cursor.getInt(11))
                    .setEventId(cursor.getLong(9))
                    .setBegin(cursor.getLong(7))
                    .setOriginalBegin(cursor.getLong(7))
                    .setEnd(cursor.getLong(8))
                    .setOriginalEnd(cursor.getLong(8))
                    .setInstanceId(cursor.getLong(0))
                    .setAllDay(cursor.getInt(3))
                    .setCanOrganizerRespond(cursor.getInt(15))
                    .setOwnerAccount(cursor.getString(14))
                    .setDisplayColor(color)
                    .setHasExtendedProperties(cursor.getInt(22))
                    .setOrganizer(cursor.getString(13))
                    .setEventTimezone(cursor.getString(16));

            // shift begin by the offsets of the event time zone and, for all-day events, the UTC zone
            String tz = model.isAllDay() ? DateTimeUtils.UTC_ZONE.getID() : null;
            String eventTimezone = model.eventTimezone;
            long begin = model.begin;
            SimpleTimeZone utcZone = DateTimeUtils.UTC_ZONE;

            if (!TextUtils.isEmpty(eventTimezone)) {
                TimeZone zone = TimeZone.getTimeZone(eventTimezone);
                // For a zone with raw offset +8h and no DST savings, begin moves back 8h. The
                // shared Calendar keeps this zone, so a later row without a zone formats in it.
                begin += -zone.getRawOffset() + zone.getDSTSavings();
                time.setTimeZone(zone);
            }

            if (!TextUtils.isEmpty(tz)) {
                TimeZone zone = TimeZone.getTimeZone(tz);
                // For all-day events, the raw offset and DST savings of UTC_ZONE are added back.
                begin += zone.getRawOffset() + zone.getDSTSavings();
            }

            time.setTimeInMillis(begin);
            model.setDate(time);

            // collect the ids of events that have extended properties
            if(model.isHasExtendedProperties() && model.eventId > 0) {
                sb.append(model.eventId).append(",");
            }

            newEvents.add(model);
        }
        CursorUtils.closeQuietly(cursor);

        if(sb.length() > filters) {
            int length = sb.length();
            sb.delete(length - 1, length);
            sb.append(" )");
        }

        Collections.sort(newEvents,new EventSortComparator());

        return newEvents;
    }

}
