/*
 * Loads agenda data from the calendar provider and turns it into list items for an EventListView.
 * loadDate and searchEvents start asynchronous queries on the shared ContentWorkHandler under the
 * token requestId. Each one cancels a pending query with the same token first, and onQueryComplete
 * drops any result whose token differs or that arrives after the view is detached. requestId and
 * calendar are set in onViewAttached, so loadDate needs that to run first. The static helpers
 * build the Instances query, insert a chosen date into an existing item list, keep only events
 * from an old list, and sort events by a chained comparator. buildAgendaItems turns day beans into
 * headers and formatted events.
 */
package com.android.calendar.main.presenter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.activity.p_2;
import androidx.lifecycle.LifecycleOwner;

import app.calendar.events.DateHeaderItem;
import app.calendar.events.DayItem;

import com.android.calendar.R;
import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.main.CalendarExtraInfo;
import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.CalendarViewModel;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.calendar.wrappers.EventListView;
import app.calendar.wrappers.FieldExtractor;
import app.calendar.wrappers.ModelMapper;
import app.calendar.wrappers.PresenterQueryTask;
import app.calendar.wrappers.PropertyMapper;
import app.calendar.wrappers.TitleComparator;

import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.DateTimeUtils;
import app.util2.LogUtils;
import app.util2.ResourceHelper;

import app.calendar2.CalendarProjections;
import app.calendar2.ContentWorkHandler;

import app.calendar.dispatch.EventObserverDispatcher;

import holiday.HolidayCalendarHelper;

import analytics.Analytics;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import query.QueryListener;

public class AgendaPresenter extends IPresenter<EventListView> implements QueryListener<List<Object>> {
    public Calendar calendar;
    public CalendarBean selectedBean;
    /**
     * Token for every query this presenter starts. It is used both to cancel the previous query
     * and to reject stale results.
     */
    public int requestId;
    public boolean isSearching;
    /**
     * Created lazily on the first query and reused for all later ones.
     */
    public PresenterQueryTask queryCallback;

    @Override
    public final void onQueryComplete(Object result, int token, int what, Object cookie) {
        List<Object> data = (List<Object>) result;
        if (data == null) return;

        // A result is dropped when the view is gone or when it came from a query started under
        // another token.
        if (!isViewAttached() || token != requestId) {
            return;
        }

        // Queries for earlier days report with flag false and queries for later days with true.
        // Other QueryParams queries use onEventsLoaded with their select position, and a result
        // without QueryParams is shown at position 0.
        if (cookie instanceof QueryParams) {
            QueryParams queryParams = (QueryParams) cookie;
            if (queryParams.isQueryBeforeDay()) {
                getView().onEventsLoadedWithFlag(queryParams.getSelectPosition(), data, false);
            } else if (queryParams.isQueryAfterDay()) {
                getView().onEventsLoadedWithFlag(queryParams.getSelectPosition(), data, true);
            } else {
                getView().onEventsLoaded(queryParams.getSelectPosition(), data);
            }
        } else {
            getView().onEventsLoaded(0, data);
        }
    }

    public boolean isLoadingBefore = true;
    public boolean isLoadingAfter = true;
    /**
     * The patterns give the short and full weekday name in the default locale at construction, for
     * example "Mon" and "Monday" in English.
     */
    public final SimpleDateFormat weekdayShortFormat = new SimpleDateFormat("E");
    public final SimpleDateFormat weekdayFullFormat = new SimpleDateFormat("EEEE");

    @Override
    public final void onViewAttached() {
        calendar = Calendar.getInstance();
        // The object's hash code serves as the query token, so a separate presenter instance gets
        // its own token.
        requestId = hashCode();
    }

    @Override
    public final void onAttachFinished() {
        // The observer is bound to the lifecycle owner; onDestroy removes it explicitly as well.
        CalendarViewModel.getInstance().isRefreshing.observe(getLifecycleOwner(), new EventObserverDispatcher(4, this));
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            CalendarViewModel.getInstance().isRefreshing.removeObservers(lifecycleOwner);
        }
        // Cancels this presenter's pending query before teardown so no result is delivered
        // afterwards.
        ContentWorkHandler.instance.cancel(requestId, 1);
        super.onDestroy(owner);
    }

    public static Cursor queryInstances(ContentResolver resolver, QueryParams queryParams, String whereClause) {
        // With CalendarContract, the by-day URIs take a start and end Julian day as path segments;
        // the search variant also takes the query text as a last segment.
        Uri queryUri = queryParams.isSearchQuery() ? CalendarContract.Instances.CONTENT_SEARCH_BY_DAY_URI : CalendarContract.Instances.CONTENT_BY_DAY_URI;
        Uri.Builder builder = queryUri.buildUpon();
        ContentUris.appendId(builder, queryParams.getStartDay());
        ContentUris.appendId(builder, queryParams.getEndDay());
        if (queryParams.isSearchQuery()) {
            builder.appendPath(queryParams.getSearchQuery());
        }
        queryUri = builder.build();
        String sortOrder = queryParams.buildEventSortOrder();
        return resolver.query(queryUri, CalendarProjections.PROJECTION, whereClause, null, sortOrder);
    }

    /**
     * Inserts the header and day entries for {@code calendarBean} into the agenda list
     * and stores the position to select in {@code queryParams}.
     */
    public static void insertDateGroups(CalendarBean calendarBean, QueryParams queryParams, AbstractList dataList) {
        // On an empty list both adds happen at index 0, so the header ends up before the day item,
        // giving [header, day]. The select position is not set in this case.
        if (CollectionUtils.isListEmpty(dataList)) {
            dataList.add(0, new DayItem(calendarBean));
            dataList.add(0, new DateHeaderItem(calendarBean));
        } else {
            boolean needInsertDate = true;
            int insertPosition = -1;
            int listEndPosition = dataList.size();
            CalendarBean tempDateHeader = new CalendarBean();
            // Finds the first header whose date is after calendarBean, or the first event on or
            // after it. An event on the same day means the date is already listed and only needs
            // selecting.
            for (int i = 0; i < listEndPosition; i++) {
                Object item = dataList.get(i);
                if (item instanceof DateHeaderItem) {
                    if (calendarBean.compareTo(((DateHeaderItem) item).data) < 0) {
                        insertPosition = i;
                        break;
                    }
                } else if (item instanceof EventInfo) {
                    EventInfo event = (EventInfo) item;
                    tempDateHeader.setYear(event.getYear());
                    tempDateHeader.setMonth(event.getMonth());
                    tempDateHeader.setDay(event.getDay());
                    int result = calendarBean.compareTo(tempDateHeader);
                    if (result == 0) {
                        needInsertDate = false;
                        insertPosition = i;
                        break;
                    } else if (result < 0) {
                        insertPosition = i;
                        break;
                    }
                }
            }

            if (!needInsertDate) {
                queryParams.setSelectPosition(insertPosition);
            } else {
                // The date comes before everything in the list, so a header and a day item are put
                // in front and position 0 is selected.
                if (insertPosition == 0) {
                    dataList.add(0, new DayItem(calendarBean));
                    dataList.add(0, new DateHeaderItem(calendarBean));
                    queryParams.setSelectPosition(insertPosition);
                } else if (insertPosition < 0) {
                    queryParams.setSelectPosition(listEndPosition);
                    Object item = dataList.get(listEndPosition - 1);
                    if (item instanceof EventInfo) {
                        EventInfo event2 = (EventInfo) item;
                        if (calendarBean.getYear() != event2.getYear()
                                || (calendarBean.getYear() == event2.getYear() && calendarBean.getMonth() != event2.getMonth())) {
                            dataList.add(new DateHeaderItem(calendarBean));
                        }
                    }
                    dataList.add(new DayItem(calendarBean));
                } else {
                    Object item = dataList.get(insertPosition);
                    if (item instanceof EventInfo) {
                        EventInfo event2 = (EventInfo) item;
                        if (calendarBean.getYear() != event2.getYear()
                                || (calendarBean.getYear() == event2.getYear() && calendarBean.getMonth() != event2.getMonth())) {
                            dataList.add(insertPosition, new DateHeaderItem(calendarBean));
                            insertPosition += 1;
                        }
                    } else if (item instanceof DateHeaderItem) {
                        CalendarBean tempDate = ((DateHeaderItem) item).data;
                        if (calendarBean.getYear() != tempDate.getYear()
                                || (calendarBean.getYear() == tempDate.getYear() && calendarBean.getMonth() != tempDate.getMonth())) {
                            dataList.add(insertPosition, new DateHeaderItem(calendarBean));
                            insertPosition += 1;
                        }
                    }
                    dataList.add(insertPosition, new DayItem(calendarBean));
                    queryParams.setSelectPosition(insertPosition);
                }
                LogUtils.debug("calendarBean 0: " + calendarBean.toString());

                // Same-month headers dated later than calendarBean are removed. If one is dated
                // earlier, isRemoveEmpty is set so calendarBean's own header can be removed next.
                boolean isRemoveEmpty = false;
                for (int i = 0; i < dataList.size(); i++) {
                    Object item = dataList.get(i);
                    if (item instanceof DateHeaderItem) {
                        CalendarBean agendaDateHeader = ((DateHeaderItem) item).data;
                        int calendarYear = calendarBean.getYear();
                        int agendaYear = ((DateHeaderItem) item).data.getYear();
                        int calendarMonth = calendarBean.getMonth();
                        int agendaMonth = ((DateHeaderItem) item).data.getMonth();
                        int calendarDay = calendarBean.getDay();
                        int agendaDay = ((DateHeaderItem) item).data.getDay();
                        if (calendarYear == agendaYear && calendarMonth == agendaMonth && calendarDay < agendaDay) {
                            LogUtils.debug("isRemoveEmpty checkAddEmptyItem AgendaGroupHelper: " + agendaDateHeader.toString() + " I:" + i);
                            dataList.remove(i);
                            i--;
                        } else if (calendarYear == agendaYear && calendarMonth == agendaMonth && calendarDay > agendaDay) {
                            isRemoveEmpty = true;
                            LogUtils.debug("isRemoveEmpty checkAddEmptyItem : " + agendaDateHeader.toString() + " I:" + i);
                        }
                    }
                }

                if (isRemoveEmpty) {
                    for (int i = 0; i < dataList.size(); i++) {
                        Object item = dataList.get(i);
                        if (item instanceof DateHeaderItem) {
                            // Headers are matched by their toString text. The select position
                            // moves back by one when the removed header sat before it.
                            if (calendarBean.toString().equals(((DateHeaderItem) item).data.toString())) {
                                LogUtils.debug("isRemoveEmpty AgendaGroupHelper: " + ((DateHeaderItem) item).data.toString() + " I:" + i);
                                dataList.remove(i);
                                if (i < queryParams.getSelectPosition()) {
                                    queryParams.setSelectPosition(queryParams.getSelectPosition() - 1);
                                }
                            }
                        }
                    }
                }

                // Collects this month's events and day items; any header in the same month means
                // no header needs adding.
                boolean isAddEmpty = true;
                ArrayList eventInfoList = new ArrayList();
                for (int i = 0; i < dataList.size(); i++) {
                    Object item = dataList.get(i);
                    if (item instanceof EventInfo) {
                        EventInfo eventInfo = (EventInfo) item;
                        if (calendarBean.getYear() == eventInfo.getYear() && calendarBean.getMonth() == eventInfo.getMonth()) {
                            LogUtils.debug("checkAddEmptyItem EventInfo: " + eventInfo.toString() + " I:" + i);
                            eventInfoList.add(eventInfo);
                        }
                    } else if (item instanceof DayItem) {
                        CalendarBean dayCalendarBean = ((DayItem) item).data;
                        if (calendarBean.getYear() == dayCalendarBean.getYear() && calendarBean.getMonth() == dayCalendarBean.getMonth()) {
                            eventInfoList.add((DayItem)item);
                        }
                    }
                    if (item instanceof DateHeaderItem) {
                        CalendarBean agendaDateHeader = ((DateHeaderItem) item).data;
                        if (calendarBean.getYear() == agendaDateHeader.getYear() && calendarBean.getMonth() == agendaDateHeader.getMonth()) {
                            LogUtils.debug("checkAddEmptyItem AgendaGroupHelper: " + agendaDateHeader.toString() + " I:" + i);
                            isAddEmpty = false;
                        }
                    }
                }

                // With no event or day item in calendarBean's month, no header is needed.
                if (eventInfoList.size() == 0) {
                    return;
                }
                // An event on exactly calendarBean's day also means a header is not needed.
                for (int i = 0; i < eventInfoList.size(); i++) {
                    Object item = eventInfoList.get(i);
                    if (item instanceof EventInfo) {
                        EventInfo eventInfo = (EventInfo) item;
                        if (eventInfo.getYear() == calendarBean.getYear() && eventInfo.getMonth() == calendarBean.getMonth() && eventInfo.getDay() == calendarBean.getDay()) {
                            LogUtils.debug("calendarList : " + eventInfo + " I:" + i);
                            isAddEmpty = false;
                        }
                    }
                }

                // Puts a header for calendarBean right before the first event or day item on that
                // exact day.
                if (isAddEmpty) {
                    for (int i = 0; i < dataList.size(); i++) {
                        Object item = dataList.get(i);
                        if (item instanceof EventInfo) {
                            EventInfo eventInfo = (EventInfo) item;
                            if (eventInfo.getYear() == calendarBean.getYear() && eventInfo.getMonth() == calendarBean.getMonth() && eventInfo.getDay() == calendarBean.getDay()) {
                                LogUtils.debug("isAddEmpty EventInfo: " + eventInfo + " I:" + i);
                                dataList.add(i, new DateHeaderItem(calendarBean));
                                break;
                            }
                        } else if (item instanceof DayItem) {
                            CalendarBean dayCalendarBean = ((DayItem) item).data;
                            if (dayCalendarBean.getYear() == calendarBean.getYear() && dayCalendarBean.getMonth() == calendarBean.getMonth() && dayCalendarBean.getDay() == calendarBean.getDay()) {
                                LogUtils.debug("isAddEmpty AgendaEmptyHelper : " + dayCalendarBean.toString() + " I:" + i);
                                dataList.add(i, new DateHeaderItem(calendarBean));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list holding only the EventInfo entries of the old list, or null when the
     * params carry no old list.
     */
    public static ArrayList filterEventList(QueryParams queryParams) {
        if (queryParams.getOldList() != null) {
            ArrayList eventList = new ArrayList();
            for (int i = 0; i < queryParams.getOldList().size(); i++) {
                if (queryParams.getOldList().get(i) instanceof EventInfo) {
                    eventList.add((EventInfo) queryParams.getOldList().get(i));
                }
            }
            return eventList;
        }
        return null;
    }

    public static List sortEvents(LinkedList list) {
        // Stream.sorted on a list is stable, so events equal on all four keys keep their original
        // order.
        return (List) list.stream().sorted(Comparator.comparing(new FieldExtractor(0)).thenComparing(new ModelMapper(0)).thenComparing(new PropertyMapper(0)).thenComparing(new TitleComparator())).collect(Collectors.toList());
    }

    /**
     * Each bean yields a header holding a clone of the bean, followed by its events in order. A
     * bean without extra info or events adds only its header.
     */
    public final List<Object> buildAgendaItems(List<CalendarBean> beans) {
        LinkedList<Object> items = new LinkedList<>();
        if (CollectionUtils.isListNotEmpty(beans)) {
            EventInfo prevEvent = null;
            for (CalendarBean bean : beans) {
                items.add(new DateHeaderItem(bean.clone()));
                CalendarExtraInfo extra = (CalendarExtraInfo) bean.getExtra();
                List<EventInfo> events = extra == null ? null : extra.getEventList();
                for (int i = 0, n = events == null ? 0 : events.size(); i < n; i++) {
                    EventInfo event = events.get(i);
                    event:
                    {
                        // mark the first and last event of each day
                        if (prevEvent != null && prevEvent.getDay() == event.getDay() && prevEvent.getMonth() == event.getMonth() && prevEvent.getYear() == event.getYear()) {
                        } else {
                            if (prevEvent != null) {
                                prevEvent.bottom = 1.0f;
                            }
                            if (event != null) {
                                event.top = 1.0f;
                            }
                        }
                        if (event != null && i == n - 1) {
                            event.bottom = 1.0f;
                        }
                        // A null entry is still added to the list but gets no formatting.
                        // prevEvent then becomes null, so the next event is treated as the first
                        // of its day.
                        items.add(event);

                        if (event == null) {
                            break event;
                        }

                        String displayTime = "";
                        String tz = CalendarSettings.getInstance().getHomeTimeZone();
                        boolean is24HourFormat = DateFormat.is24HourFormat(AppHolder.getContext());
                        boolean isHolidayAccount = HolidayCalendarHelper.isHolidayAccount(event.ownerAccount);
                        event.is24HourFormat = is24HourFormat;

                        // Holiday-account events show their description. All-day events, and
                        // middle days of a multi-day event, show the all-day text. All others show
                        // begin and end in the home time zone, for example "09:00 - 10:30" in
                        // 24-hour format.
                        if (isHolidayAccount) {
                            displayTime = event.description;
                        } else if (event.isAllDay() || event.isMultipleDayEvent() && !event.isMultipleEdge()) {
                            displayTime = ResourceHelper.getInstance().getString(R.string.txt_all_day);
                        } else {
                            displayTime = String.format(Locale.getDefault(), "%s - %s",
                                    DateTimeUtils.formatTime(event.getDiffBegin(), TimeZone.getTimeZone(tz), is24HourFormat),
                                    DateTimeUtils.formatTime(event.getDiffEnd(), TimeZone.getTimeZone(tz), is24HourFormat));
                        }

                        if (!isHolidayAccount) {
                            String multipleDayStr = "";
                            if (event.isMultipleDayEvent()) {
                                // For multi-day events this adds a day index and total, taken from
                                // getMultipleDayIndex and getMultipleDays, to the time text.
                                multipleDayStr = ResourceHelper.getInstance().getFormattedString(R.string.day_number_of_total_day, event.getMultipleDayIndex(), event.getMultipleDays());
                            }
                            if (event.isImportantDay()) {
                                displayTime = ResourceHelper.getInstance().getFormattedString(2131952479,
                                        displayTime, ResourceHelper.getInstance().getString(2131952153), multipleDayStr);
                            } else {
                                displayTime = String.format("%s%s", displayTime, multipleDayStr);
                            }
                        }
                        event.displayTime = displayTime;
                        event.dayFormatStr = String.format("%d",event.getDay());
                        // The content description gives the full date with year for accessibility,
                        // while dayFormatStr holds only the day number.
                        event.dayFormatContentDescription = DateUtils.formatDateTime(AppHolder.getContext(), event.getDiffBegin(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                        event.weekFormatStr = weekdayShortFormat.format(event.getDiffBegin());
                        event.weekFormatContentDescription = weekdayFullFormat.format(event.getDiffBegin());
                    }
                    prevEvent = event;
                }
            }
        }
        return items;
    }

    public final void loadDate(CalendarBean bean) {
        // The bean is stored even when it is null; a null bean only returns early.
        selectedBean = bean;
        if (bean == null) return;

        // Calendar months start at 0 and bean months at 1, so bean month 3 becomes index 2, which
        // is Calendar.MARCH.
        calendar.set(selectedBean.getYear(), selectedBean.getMonth() - 1, selectedBean.getDay());
        p_2.H(calendar);
        // When Analytics reports disabled, no query is started, but the selection and calendar
        // have already been updated.
        if (!Analytics.getInstance().isEnabled()) return;

        isLoadingBefore = true;
        isLoadingAfter = true;
        QueryParams queryParams = new QueryParams(2440588, 2465059);
        // The query gets a clone as its object and the original bean as the selected item. It has
        // size -1.
        queryParams.setObject(selectedBean.clone());
        queryParams.setSelectedItemBean(selectedBean);
        queryParams.setSize(-1);

        int token = requestId;
        ContentWorkHandler handler = ContentWorkHandler.instance;
        // Cancelling under the same token first means only the latest load or search can deliver a
        // result.
        handler.cancel(token, 1);
        if (queryCallback == null) {
            queryCallback = new PresenterQueryTask(this, 0);
        }
        handler.startQuery(token, 1, queryParams, queryCallback, this);
    }

    public final void searchEvents(String query) {
        // isSearching is set before the checks, so it stays true even when no query starts.
        isSearching = true;
        if (!Analytics.getInstance().isEnabled()) return;
        // An empty or null query starts nothing and leaves any pending query running.
        if (TextUtils.isEmpty(query)) return;

        QueryParams queryParams = new QueryParams(2440588, 2465059);
        queryParams.setSearchQuery(query);

        int token = requestId;
        ContentWorkHandler handler = ContentWorkHandler.instance;
        handler.cancel(token, 1);
        if (queryCallback == null) {
            queryCallback = new PresenterQueryTask(this, 0);
        }
        handler.startQuery(token, 1, queryParams, queryCallback, this);
    }

}
