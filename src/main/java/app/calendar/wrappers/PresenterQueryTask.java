/*
 * Runs a background query against the Android calendar provider for a presenter and returns list
 * items, with the integer type selecting one of two queries. Type 0 builds the agenda list for an
 * AgendaPresenter: it turns the visible calendars or a search text into a selection, reads event
 * instances, merges them with events from filterEventList, groups them by date into items, and
 * updates the presenter's isLoadingBefore and isLoadingAfter flags. Any other type builds an
 * important-days list from events whose extended properties carry a flag, choosing one instance
 * per event relative to now. Both paths read QueryParams from WorkerArgs.cookie.
 */
package app.calendar.wrappers;

import app.calendar.query.QueryTask;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.calendar.events.CalendarDividerItem;
import app.calendar.events.EventItem;

import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.main.presenter.AgendaPresenter;
import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.events.bean.WorkerArgs;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.util2.LogUtils;
import db.CursorUtils;
import app.calendar2.CalendarProjections;
import app.calendar2.EventInfoUtils;
import app.calendar2.EventFlags;
import app.anim.EventGroupHelper;
import app.util2.CollectionUtils;
import app.eventsort.EventComparator;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PresenterQueryTask implements QueryTask {

    /**
     * Selects the query: 0 runs the agenda query, and every other value runs the important-days
     * query.
     */
    public final int type;
    /**
     * Only the type 0 path uses the presenter, and it casts it to AgendaPresenter.
     */
    public final IPresenter presenter;

    public PresenterQueryTask(final IPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final Object query(ContentResolver resolver, WorkerArgs args) {
        int type = this.type;
        IPresenter presenter = this.presenter;
        switch (type) {
            case 0:
                {
                    // Pairing type 0 with a presenter of another class throws ClassCastException
                    // here.
                    AgendaPresenter agendaPresenter = (AgendaPresenter) presenter;
                    Object cookie = args.cookie;
                    List result;
                    if (cookie instanceof QueryParams) {
                        QueryParams params = (QueryParams) cookie;
                        // The bean is handed to insertDateGroups; it is null when the params carry
                        // some other object.
                        CalendarBean bean = params.getObject() instanceof CalendarBean
                                ? (CalendarBean) params.getObject() : null;
                        String selection;
                        if (!params.isSearchQuery()) {
                            // Non-search queries limit instances to calendars that are readable,
                            // visible and not deleted, joined as an OR list. For ids 3 and 7 the
                            // final selection is "(calendar_id =3 OR calendar_id =7 ) AND
                            // (visible=1 AND deleted !=1 )".
                            StringBuilder builder = new StringBuilder("(");
                            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                                    CalendarProjections.CALENDAR_PROJECTION,
                                    "calendar_access_level>=0 AND visible=1 AND deleted !=1 ", null, null);
                            // A null cursor skips the loop. Column 0 holds the calendar id, and
                            // ids that are not above zero are left out.
                            while (cursor != null && cursor.moveToNext()) {
                                int calendarId = cursor.getInt(0);
                                if (calendarId > 0) {
                                    builder.append("calendar_id =");
                                    builder.append(calendarId);
                                    builder.append(" OR ");
                                }
                            }
                            CursorUtils.closeQuietly(cursor);
                            int length = builder.length();
                            // The builder starts as "(" with length 1, so a length above 4 means
                            // at least one id clause was appended.
                            if (length > 4) {
                                // drop the trailing " OR "
                                builder.delete(length - 4, length);
                                builder.append(" )");
                            }
                            if (builder.toString().length() <= 4) {
                                selection = builder.toString();
                            } else {
                                selection = builder.append(" AND (").append("visible=1 AND deleted !=1 ").append(")").toString();
                            }
                            // With no usable calendar, the builder is still "(" and no instance
                            // query runs. The result is an empty list that still gets date groups
                            // from insertDateGroups.
                            if (selection.length() <= 4) {
                                ArrayList emptyResult = new ArrayList<>();
                                result = emptyResult;
                                AgendaPresenter.insertDateGroups(bean, params, emptyResult);
                                return result;
                            }
                        } else {
                            String searchQuery = params.getSearchQuery();
                            // quotes are doubled so the search text stays inside the SQL literal
                            String escapedQuery = searchQuery == null ? null : searchQuery.replace("'", "''");
                            // A search matches title or location by substring. A null search text
                            // becomes the literal text null through string concatenation.
                            selection = "(title LIKE '%" + escapedQuery + "%') OR (eventLocation LIKE '%"
                                    + escapedQuery + "%')";
                        }
                        // queryInstances receives the params and the selection. The returned
                        // cursor may be null, and it is converted to EventInfo objects in the home
                        // time zone.
                        Cursor eventCursor = AgendaPresenter.queryInstances(resolver, params, selection);
                        if (eventCursor != null) {
                            LogUtils.d("AgendaPresenter", " query agenda event counts:" + eventCursor.getCount());
                        }
                        List events = EventInfoUtils.queryEvents(resolver, eventCursor,
                                CalendarSettings.getInstance().getHomeTimeZone(), true);
                        // Search results are grouped by date as returned, without merging with
                        // events from filterEventList and without date-group insertion.
                        if (params.isSearchQuery()) {
                            result = agendaPresenter.buildAgendaItems(EventGroupHelper.groupByDate(events, false));
                        } else {
                            // The flag for the queried direction becomes true only when the page
                            // came back full. For example, size 20 with 20 events sets it true,
                            // and 12 events sets it false.
                            if (params.isQueryBeforeDay()) {
                                agendaPresenter.isLoadingBefore = CollectionUtils.sizeOf(events) >= params.getSize();
                            } else {
                                agendaPresenter.isLoadingAfter = CollectionUtils.sizeOf(events) >= params.getSize();
                            }
                            if (CollectionUtils.isListNotEmpty(events)) {
                                if (params.isQueryBeforeDay()) {
                                    // When the list from filterEventList(params) is not empty, the
                                    // new earlier page is appended after it. The combined list
                                    // then passes through distinctSorted, sortEvents and
                                    // groupByDate before buildAgendaItems turns the groups into
                                    // items.
                                    ArrayList existingEvents = AgendaPresenter.filterEventList(params);
                                    EventInfo firstEvent = (EventInfo) CollectionUtils.firstOrNull(events);
                                    if (!CollectionUtils.isEmpty(existingEvents)) {
                                        existingEvents.addAll(events);
                                        events = existingEvents;
                                    }
                                    result = agendaPresenter.buildAgendaItems(EventGroupHelper.groupByDate(
                                            AgendaPresenter.sortEvents(EventGroupHelper.distinctSorted(events)), false));
                                } else if (params.isQueryAfterDay()) {
                                    // This is the same merge as the before-day branch, applied to
                                    // a page after the current range.
                                    ArrayList existingEvents = AgendaPresenter.filterEventList(params);
                                    EventInfo lastEvent = (EventInfo) (CollectionUtils.isListNotEmpty(events)
                                            ? events.get(events.size() - 1) : null);
                                    if (!CollectionUtils.isEmpty(existingEvents)) {
                                        existingEvents.addAll(events);
                                        events = existingEvents;
                                    }
                                    result = agendaPresenter.buildAgendaItems(EventGroupHelper.groupByDate(
                                            AgendaPresenter.sortEvents(EventGroupHelper.distinctSorted(events)), false));
                                } else {
                                    EventInfo firstEvent = (EventInfo) CollectionUtils.firstOrNull(events);
                                    if (firstEvent != null && firstEvent.startDay < params.getStartDay()) {
                                        EventInfo earliestEvent = (EventInfo) CollectionUtils.firstOrNull(events);
                                    }
                                    EventInfo lastEvent = (EventInfo) (CollectionUtils.isListNotEmpty(events)
                                            ? events.get(events.size() - 1) : null);
                                    LinkedList reversedEvents = new LinkedList<>();
                                    if (!CollectionUtils.isEmpty(reversedEvents)) {
                                        for (EventInfo event : (List<EventInfo>) events) {
                                            if (!reversedEvents.contains(event)) {
                                                reversedEvents.add(0, event);
                                            }
                                        }
                                        events = reversedEvents;
                                    }
                                    // An initial load builds items from the newly queried events
                                    // alone.
                                    result = agendaPresenter.buildAgendaItems(EventGroupHelper.groupByDate(
                                            AgendaPresenter.sortEvents(EventGroupHelper.distinctSorted(events)), false));
                                }
                                // Date-group entries are inserted into the built item list in
                                // place, for every non-empty, non-search result.
                                AgendaPresenter.insertDateGroups(bean, params, (AbstractList) result);
                            } else if (agendaPresenter.isLoadingBefore && !params.isQueryBeforeDay()
                                    && !params.isQueryAfterDay()) {
                                // An initial load returned nothing while the presenter's
                                // isLoadingBefore flag is true. The params are rewritten in place,
                                // so the caller's cookie object changes too. The new range runs
                                // from the epoch day up to the original start day plus one, with
                                // size -1 and newest first. For example, start day 2460000 becomes
                                // the range 2440588 to 2460001.
                                params.setEndDay(params.getStartDay() + 1);
                                // Julian day of 1970-01-01
                                params.setStartDay(2440588);
                                params.setSize(-1);
                                params.setSortOrder("startDay DESC, begin DESC");
                                // The retry reuses the calendar selection built above.
                                List<EventInfo> earlierEvents = EventInfoUtils.queryEvents(resolver,
                                        AgendaPresenter.queryInstances(resolver, params, selection),
                                        CalendarSettings.getInstance().getHomeTimeZone(), true);
                                if (CollectionUtils.isListNotEmpty(earlierEvents)) {
                                    EventInfo firstEarlierEvent = CollectionUtils.firstOrNull(earlierEvents);
                                }
                                if (!CollectionUtils.isEmpty(events)) {
                                    int startDay = params.getStartDay();
                                    int lastStartDay = ((EventInfo) events.get(events.size() - 1)).startDay;
                                    Iterator iterator = events.listIterator();
                                    while (iterator.hasNext()) {
                                        EventInfo event = (EventInfo) iterator.next();
                                        int eventStartDay = event.startDay;
                                        if (eventStartDay == startDay && eventStartDay == lastStartDay) {
                                            iterator.remove();
                                            continue;
                                        }
                                        if (eventStartDay == startDay) {
                                            iterator.remove();
                                        }
                                        if (event.startDay == lastStartDay) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                EventInfo firstEvent = (EventInfo) CollectionUtils.firstOrNull(events);
                                // Items come only from the earlier events, grouped by date, and
                                // then get date groups inserted like the other paths.
                                result = agendaPresenter.buildAgendaItems(EventGroupHelper.groupByDate(earlierEvents, false));
                                AgendaPresenter.insertDateGroups(bean, params, (AbstractList) result);
                            } else {
                                // When there are no events and the earlier-range retry does not
                                // apply, type 0 returns null rather than a list.
                                result = null;
                            }
                        }
                    } else {
                        // A cookie that is not QueryParams yields an immutable empty list without
                        // any provider query; the other path does the same.
                        result = Collections.emptyList();
                    }
                    return result;
                }
            default:
                {
                    Object cookie = args.cookie;
                    List result;
                    if (cookie instanceof QueryParams) {
                        QueryParams params = (QueryParams) cookie;
                        // Matches extended properties whose name contains ts_calendars_gather,
                        // passed as a bound LIKE argument.
                        String[] selectionArgs = {"%ts_calendars_gather%"};
                        String timeZone = CalendarSettings.getInstance().getHomeTimeZone();
                        Cursor cursor = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI,
                                CalendarProjections.EXTENDED_PROPERTY_PROJECTION, "name like?", selectionArgs, null);
                        List events;
                        // With no matching property, events stays empty, so the result is a single
                        // divider item.
                        if (cursor == null || cursor.getCount() == 0) {
                            CursorUtils.closeQuietly(cursor);
                            events = new ArrayList<>();
                        } else {
                            if (cursor.getCount() == 0) {
                                CursorUtils.closeQuietly(cursor);
                                events = Collections.emptyList();
                            } else {
                                // importantDays first collects every flagged property row, then is
                                // cleared and refilled below with one chosen instance per event.
                                ArrayList importantDays = new ArrayList<>();
                                StringBuilder builder = new StringBuilder("(");
                                while (cursor.moveToNext()) {
                                    // Projection columns: 0 is the property name, 1 its value, and
                                    // 2 the event id.
                                    String value = cursor.getString(1);
                                    EventInfo info = new EventInfo().setEventId(cursor.getInt(2))
                                            .setExtendedPropertiesName(cursor.getString(0))
                                            .setExtendedPropertiesValue(cursor.getString(1));
                                    // Only rows whose value passes EventFlags.isPrivateFlagString
                                    // count. Each such row is kept, and its event id is appended
                                    // to the OR list once, and only when it is positive.
                                    if (EventFlags.isPrivateFlagString(value)) {
                                        if (!builder.toString().contains("event_id=" + info.eventId + " OR ")) {
                                            long eventId = info.eventId;
                                            if (eventId > 0L) {
                                                builder.append("event_id=");
                                                builder.append(eventId);
                                                builder.append(" OR ");
                                            }
                                        }
                                        importantDays.add(info);
                                    }
                                }
                                CursorUtils.closeQuietly(cursor);
                                // Example: flagged ids 5 and 9 give "(event_id=5 OR event_id=9 )
                                // AND (hasExtendedProperties>= 1)".
                                if (importantDays.size() != 0) {
                                    int length = builder.length();
                                    // drop the trailing " OR "
                                    builder.delete(length - 4, length);
                                    builder.append(" )");
                                    builder.append(" AND (hasExtendedProperties>= 1)");
                                    int startDay = params.getStartDay();
                                    int endDay = params.getEndDay();
                                    // CONTENT_BY_DAY_URI takes the start and end Julian days as
                                    // path segments, so the query covers params.getStartDay()
                                    // through params.getEndDay().
                                    Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon();
                                    ContentUris.appendId(uriBuilder, startDay);
                                    ContentUris.appendId(uriBuilder, endDay);
                                    Cursor instanceCursor = resolver.query(uriBuilder.build(),
                                            CalendarProjections.INSTANCE_PROJECTION, builder.toString(), null, null);
                                    // Each flagged event gets an empty list keyed by its id as a
                                    // String. Instances of unflagged events are therefore dropped,
                                    // and a flagged event with nothing in range keeps an empty
                                    // list.
                                    HashMap instancesById = new HashMap<>();
                                    for (int i = 0; i < importantDays.size(); i++) {
                                        EventInfo info = (EventInfo) importantDays.get(i);
                                        ArrayList instances = new ArrayList<>();
                                        instancesById.put(String.valueOf(info.eventId), instances);
                                    }
                                    Calendar calendar = Calendar.getInstance();
                                    // Non-user events are skipped. Kept instances have their times
                                    // computed in the home time zone, using one shared Calendar,
                                    // before being filed under their event id.
                                    while (instanceCursor != null && instanceCursor.moveToNext()) {
                                        EventInfo info = EventInfoUtils.fromCursor(instanceCursor);
                                        if (!EventInfoUtils.isUserEvent(info)) {
                                            continue;
                                        }
                                        EventInfoUtils.computeTimes(timeZone, calendar, info);
                                        if (!builder.toString().contains("," + info.eventId + ",")) {
                                            long eventId = info.eventId;
                                            if (eventId > 0L) {
                                                builder.append(eventId);
                                                builder.append(",");
                                            }
                                        }
                                        if (instancesById.containsKey(String.valueOf(info.eventId))) {
                                            List instances = (List) instancesById.get(String.valueOf(info.eventId));
                                            instances.add(info);
                                            instancesById.put(String.valueOf(info.eventId), instances);
                                        }
                                    }
                                    importantDays.clear();
                                    // One instance per event is chosen against the current time
                                    // and given its day difference from now. HashMap iteration
                                    // order is arbitrary, so the sort below fixes the final order.
                                    long now = Calendar.getInstance().getTimeInMillis();
                                    for (Map.Entry entry : (Set<Map.Entry>) instancesById.entrySet()) {
                                        List instances = (List) entry.getValue();
                                        if (instances.size() == 0) {
                                            LogUtils.debug("parserMap list size 0");
                                            continue;
                                        }
                                        int size = instances.size();
                                        // An event with a single instance in range takes that
                                        // instance directly.
                                        if (size == 1) {
                                            EventInfo info = (EventInfo) instances.get(0);
                                            info.setDayDiff(EventInfoUtils.daysBetween(now, info.begin));
                                            importantDays.add(info);
                                            continue;
                                        }
                                        int passedCount = 0;
                                        // Each pass takes instance i when now lies strictly inside
                                        // its first day. Otherwise it takes the last instance when
                                        // now is past the last instance's first day, or instance 0
                                        // when now is before it begins. Only after these checks is
                                        // instance i counted as begun.
                                        for (int i = 0; i < size; i++) {
                                            EventInfo info = (EventInfo) instances.get(i);
                                            long begin = info.begin;
                                            // 86400000 ms is one day
                                            if (now > begin && now < begin + 86400000L) {
                                                info.setDayDiff(EventInfoUtils.daysBetween(now, begin));
                                                importantDays.add(info);
                                                break;
                                            }
                                            int lastIndex = size - 1;
                                            if (now > ((EventInfo) instances.get(lastIndex)).begin + 86400000L) {
                                                EventInfo lastInstance = (EventInfo) instances.get(lastIndex);
                                                lastInstance.setDayDiff(EventInfoUtils.daysBetween(now, lastInstance.begin));
                                                importantDays.add(lastInstance);
                                                break;
                                            }
                                            if (now < ((EventInfo) instances.get(0)).begin) {
                                                EventInfo firstInstance = (EventInfo) instances.get(0);
                                                firstInstance.setDayDiff(EventInfoUtils.daysBetween(now, firstInstance.begin));
                                                importantDays.add(firstInstance);
                                                break;
                                            }
                                            if (now > info.begin) {
                                                passedCount++;
                                            }
                                            // At the last index, passedCount instances have begun,
                                            // so with ascending begins index passedCount is the
                                            // next upcoming one. For example, begins b0<b1<b2 with
                                            // now past b1's first day but before b2 give
                                            // passedCount 2, which picks instance 2.
                                            if (i == lastIndex && passedCount != 0 && passedCount != size) {
                                                EventInfo nextInstance = (EventInfo) instances.get(passedCount);
                                                nextInstance.setDayDiff(EventInfoUtils.daysBetween(now, nextInstance.begin));
                                                importantDays.add(nextInstance);
                                            }
                                        }
                                    }
                                    CursorUtils.closeQuietly(instanceCursor);
                                }
                                events = importantDays;
                            }
                            CursorUtils.closeQuietly(cursor);
                        }
                        // EventComparator(0) orders the chosen events, and each becomes an
                        // EventItem; an empty list becomes one CalendarDividerItem instead.
                        Collections.sort(events, new EventComparator(0));
                        ArrayList items = new ArrayList<>();
                        result = items;
                        if (CollectionUtils.isListNotEmpty(events)) {
                            for (EventInfo info : (List<EventInfo>) events) {
                                items.add(new EventItem(info));
                            }
                        } else {
                            items.add(new CalendarDividerItem());
                        }
                    } else {
                        result = Collections.emptyList();
                    }
                    return result;
                }
        }
    }
}
