/*
 * Turns a cursor of calendar instance rows into the ordered list a widget shows, on a background
 * thread, then hands it to the owning WidgetEventLoader. run calls loadEvents, which reads each
 * row into an EventSnapshot, drops rows from holiday and contacts calendars, moves timed events
 * into the home time zone, groups them by start day and adds one copy per later day for events
 * that span days. run then loads extended properties for the events flagged as having them, closes
 * the cursors, calls onEventsLoaded or onEmpty and clears the loader's loading flag.
 */
package calendar.widget;

import db.CursorUtils;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.ArrayMap;

import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.calendar2.EventSnapshot;
import app.util2.CollectionUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.events.EventsQueryInfo;

import sort.IndexedComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class EventLoadTask
        implements Runnable {
    public final WidgetEventLoader loader;
    public final Cursor cursor;

    public EventLoadTask(WidgetEventLoader loader, Cursor cursor) {
        this.loader = loader;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        // A null or empty cursor goes straight to onEmpty without any parsing.
        if (this.cursor != null && this.cursor.getCount() > 0) {
            String homeTimeZone = CalendarSettings.getInstance().getHomeTimeZone();
            LinkedList events = loadEvents(this.cursor, homeTimeZone, this.loader.limit);
            // Attach extended properties to the events that have them
            if (!CollectionUtils.isListEmpty(events)) {
                // Ids come from endMinute, which loadEvents fills from the EVENT_ID column, and
                // only for events whose guestsCanModify holds the HAS_EXTENDED_PROPERTIES flag.
                HashSet eventIds = new HashSet<>();
                for (EventSnapshot event : (LinkedList<EventSnapshot>) events) {
                    if (event.guestsCanModify) {
                        eventIds.add(event.endMinute);
                    }
                }
                if (!CollectionUtils.isEmpty(eventIds)) {
                    // The ids are joined into an IN list: ids 12 and 40 become event_id IN
                    // (12,40), in whatever order the HashSet yields them.
                    String selection = "event_id IN (" + CollectionUtils.joinToString(eventIds, ",", String::valueOf) + ")";
                    Cursor propertiesCursor = this.loader.context.getContentResolver()
                            .query(CalendarContract.ExtendedProperties.CONTENT_URI,
                                    EventsQueryInfo.extendedPropertiesColumnNames, selection, null, null);
                    if (propertiesCursor != null) {
                        try {
                            while (propertiesCursor.moveToNext()) {
                                int eventId = EventsQueryInfo.ExtendedPropertiesColumn.EVENT_ID.getInt(propertiesCursor);
                                String name = EventsQueryInfo.ExtendedPropertiesColumn.NAME.getString(propertiesCursor);
                                String value = EventsQueryInfo.ExtendedPropertiesColumn.VALUE.getString(propertiesCursor);
                                // Every snapshot with that id receives the pair, including copies
                                // made for later days, and a repeated name overwrites the earlier
                                // value.
                                for (EventSnapshot event : (LinkedList<EventSnapshot>) events) {
                                    if (event.endMinute == eventId) {
                                        if (event.extendedProperties == null) {
                                            event.extendedProperties = new HashMap<>();
                                        }
                                        event.extendedProperties.put(name, value);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure while reading properties is only logged, so the events are
                            // still delivered with whatever properties were attached before it.
                            LogUtils.logException("WidgetEventLoader", e);
                        } finally {
                            CursorUtils.closeQuietly(propertiesCursor);
                        }
                    }
                }
            }
            CursorUtils.closeQuietly(this.cursor);
            // loading is cleared only after onEventsLoaded returns, so a startLoading call made
            // from inside that callback is ignored.
            this.loader.onEventsLoaded(events);
            this.loader.loading = false;
        } else {
            this.loader.onEmpty();
            CursorUtils.closeQuietly(this.cursor);
            this.loader.loading = false;
        }

    }

    /**
     * Returns null only for a null or empty cursor; otherwise it returns a list, which is empty
     * when every row is filtered out. limit caps how many rows are kept.
     */
    private LinkedList loadEvents(Cursor cursor, String homeTimeZone, int limit) {
        if (cursor != null && cursor.getCount() > 0) {
            LinkedList events = new LinkedList();
            ArrayMap allDayEventsMap = new ArrayMap();
            int counter = 0;

            while (cursor.moveToNext()) {
                EventSnapshot event = new EventSnapshot();
                // Several fields hold other columns: id gets the start day, color the end day,
                // startDay and endDay the start and end minutes, startMinute the display color,
                // endMinute the event id, timezone the owner account and flags the calendar access
                // level.
                event.id = EventsQueryInfo.Column.START_DAY.getInt(cursor);
                event.color = EventsQueryInfo.Column.END_DAY.getInt(cursor);
                event.allDay = EventsQueryInfo.Column.ALL_DAY.getInt(cursor) != 0;
                event.startDay = EventsQueryInfo.Column.START_MINUTE.getInt(cursor);
                event.endDay = EventsQueryInfo.Column.END_MINUTE.getInt(cursor);
                event.begin = EventsQueryInfo.Column.BEGIN.getLong(cursor);
                event.end = EventsQueryInfo.Column.END.getLong(cursor);
                EventsQueryInfo.Column.ORIGINAL_INSTANCE_TIME.getLong(cursor);
                event.startMinute = EventsQueryInfo.Column.DISPLAY_COLOR.getInt(cursor);
                event.endMinute = EventsQueryInfo.Column.EVENT_ID.getInt(cursor);
                event.title = EventsQueryInfo.Column.TITLE.getString(cursor);
                event.location = EventsQueryInfo.Column.EVENT_LOCATION.getString(cursor);
                EventsQueryInfo.Column.SELF_ATTENDEE_STATUS.getInt(cursor);
                EventsQueryInfo.Column.CALENDAR_ID.getInt(cursor);
                EventsQueryInfo.Column.ORIGINAL_ID.getString(cursor);
                EventsQueryInfo.Column.ORGANIZER.getString(cursor);
                event.timezone = EventsQueryInfo.Column.OWNER_ACCOUNT.getString(cursor);
                EventsQueryInfo.Column.ACCESS_LEVEL.getInt(cursor);
                event.flags = EventsQueryInfo.Column.CALENDAR_ACCESS_LEVEL.getInt(cursor);
                EventsQueryInfo.Column.ACCOUNT_TYPE.getString(cursor);
                EventsQueryInfo.Column.ACCOUNT_NAME.getString(cursor);
                event.guestsCanModify = EventsQueryInfo.Column.HAS_EXTENDED_PROPERTIES.getInt(cursor) != 0;
                // Rows whose owner account ends with one of these holiday or contacts suffixes are
                // dropped before they count toward limit.
                boolean combinedHoliday = StringUtils.endsWithNonBlank(event.timezone, "@holiday.calendar.google.com") || StringUtils.endsWithNonBlank(event.timezone, "holiday@group.v.calendar.google.com");
                boolean isContact = StringUtils.endsWithNonBlank(event.timezone, "#contacts@group.v.calendar.google.com");
                if (combinedHoliday || isContact) {
                    continue;
                }

                // Rows from this holiday account are dropped when they start and end on the same
                // day with both minute fields at 0.
                if (StringUtils.endsWithNonBlank(event.timezone, "#holiday@calendar.transsion.com")
                        && event.id == event.color
                        && event.startDay == event.endDay
                        && event.endDay == 0) {
                    continue;
                }

                // Year, month and day of the begin time in the home time zone are kept in
                // accessLevel, selfStatus and columns for the per-day expansion below.
                CalendarDate date = new CalendarDate(homeTimeZone);
                date.calendar.setTimeInMillis(event.begin);
                event.accessLevel = date.getYear();
                event.selfStatus = date.getMonth();
                event.columns = date.getDayOfMonth();
                // All-day events keep the provider's day and minute values; timed events have them
                // recomputed in the home time zone from begin and end.
                if (!event.allDay) {
                    long local;
                    local = DateFormatUtils.toMillis(date);
                    int startDay = date.toJulianDay();
                    int startMin = date.calendar.get(Calendar.HOUR_OF_DAY) * 60;
                    startMin += date.calendar.get(Calendar.MINUTE);
                    event.begin = local;
                    event.id = startDay;
                    event.startDay = startMin;
                    date.calendar.setTimeInMillis(event.end);
                    local = DateFormatUtils.toMillis(date);
                    int endDay = date.toJulianDay();
                    int endMin = date.calendar.get(Calendar.HOUR_OF_DAY) * 60;
                    endMin += date.calendar.get(Calendar.MINUTE);
                    event.end = local;
                    event.endDay = endMin;
                    // An end at exactly 00:00 does not occupy that day: 22:00 on day J to 00:00 on
                    // J+1 ends on J, so color becomes J. A zero-length event keeps its end day.
                    if (event.begin != event.end && event.endDay == 0) {
                        --endDay;
                        event.color = endDay;
                    } else {
                        event.color = endDay;
                    }
                }

                // Day lists are keyed by start day, which is held in id.
                List tempEvents = (List) allDayEventsMap.get(event.id);
                if (tempEvents == null) {
                    tempEvents = new LinkedList();
                    allDayEventsMap.put(event.id, tempEvents);
                }

                // An event spans days when its end day is after its start day or it lasts over 24
                // hours; such events go into events for expansion.
                boolean clone = event.color - event.id > 0 || event.end - event.begin > 86400000L;
                if (clone) {
                    CalendarDate nowDate = new CalendarDate();
                    int nowJulianDay = nowDate.toJulianDay();
                    // A copy is listed on the start day only when that day is not before the
                    // Julian day of a fresh CalendarDate; the original stays in events and is
                    // never emitted itself.
                    if (event.id >= nowJulianDay) {
                        EventSnapshot evt = event.clone();
                        List events2 = (List) allDayEventsMap.get(evt.id);
                        events2.add(evt);
                    }

                    events.add(event);
                } else {
                    List dayEvents = (List) allDayEventsMap.get(event.id);
                    dayEvents.add(event);
                }

                // limit counts kept rows, not per-day copies; reaching it stops reading and also
                // skips the expansion below, so spanning events then appear at most on their start
                // day.
                ++counter;
                if (counter >= limit) {
                    break;
                }
            }

            if (counter < limit) {
                events.sort(new IndexedComparator(1));
                // totalCount starts from every snapshot already grouped and grows with each copy,
                // so expansion stops once it exactly reaches limit.
                int totalCount = 0;

                for (Object day : allDayEventsMap.keySet()) {
                    totalCount += ((List) allDayEventsMap.get(day)).size();
                }

                ArrayList tempEvents;
                ArrayMap key2 = new ArrayMap();

                for (EventSnapshot ifirst : (LinkedList<EventSnapshot>) events) {
                    // key2 maps each spanning event to the next day still needing a copy,
                    // beginning one day after its start day.
                    key2.put(ifirst, ifirst.id + 1);
                }

                label406:
                while (!events.isEmpty()) {
                    tempEvents = new ArrayList();

                    // Each pass adds at most one copy per spanning event and advances its day, so
                    // the loop ends once every event has covered its span or totalCount hits
                    // limit.
                    for (int i = 0; i < events.size(); ++i) {
                        EventSnapshot first = null;
                        // first is either the same element as evt or null for the last one, so the
                        // check below passes for each element.
                        if (i < events.size() - 1) {
                            first = (EventSnapshot) events.get(i);
                        }

                        EventSnapshot evt = (EventSnapshot) events.get(i);
                        int startDay = ((Integer) key2.get(evt)).intValue();
                        if (first == null || startDay <= ((Integer) key2.get(first)).intValue()) {
                            // days is the inclusive day span, with whole 24-hour periods as the
                            // fallback when it is not positive. Example: id J and color J+2 give 3
                            // days; copies land on J+1 and J+2, and on the pass where key2 reaches
                            // J+3 the event is marked finished.
                            int days = evt.color - evt.id + 1;
                            if (days <= 0) {
                                days = (int) ((evt.end - evt.begin) / 86400000L);
                            }

                            CalendarDate currentDate = new CalendarDate();
                            currentDate.setDate(evt.accessLevel, evt.selfStatus, evt.columns);
                            if (startDay - evt.id < days) {
                                EventSnapshot newEvt = evt.clone();
                                newEvt.id = startDay;
                                if (startDay - evt.id != days - 1) {
                                    CalendarDate endDate = new CalendarDate(currentDate);
                                    endDate.setHour(23);
                                    endDate.setMinute(59);
                                    endDate.setSecond(59);
                                    endDate.setMillisecond(999);
                                }

                                // Copies land on their own day's list, which is created when that
                                // day had no events of its own.
                                List newEvtsList = (List) allDayEventsMap.get(newEvt.id);
                                if (newEvtsList == null) {
                                    newEvtsList = new LinkedList();
                                    allDayEventsMap.put(newEvt.id, newEvtsList);
                                }

                                ((List) allDayEventsMap.get(newEvt.id)).add(newEvt);
                                ++totalCount;
                                if (totalCount == limit) {
                                    break label406;
                                }

                                key2.put(evt, ++startDay);
                            } else {
                                tempEvents.add(evt);
                            }
                        }
                    }

                    // Finished events are removed after the pass rather than during it, so the
                    // loop's indices stay valid.
                    if (!tempEvents.isEmpty()) {
                        events.removeAll(tempEvents);

                        for (EventSnapshot tempEvt : (ArrayList<EventSnapshot>) tempEvents) {
                            key2.remove(tempEvt);
                        }
                    }
                }
            }

            // The output is built only from the day lists, in the ArrayMap's index order; the
            // spanning originals in the old list are left out.
            events = new LinkedList();

            for (int startDay = 0; startDay < allDayEventsMap.size(); ++startDay) {
                events.addAll((List) allDayEventsMap.get((Integer) allDayEventsMap.keyAt(startDay)));
            }

            return events;
        } else {
            return null;
        }
    }
}
