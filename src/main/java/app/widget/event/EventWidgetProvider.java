/*
 * Loads today's calendar instances for one widget, turns them into WidgetEventInfo records, and
 * publishes them to the widget. setLoadingState starts the loader the first time it is called, or
 * again when forced. The loader's onEventsLoaded clamps each instance to today, drops repeats,
 * sorts, converts and collects overflow colors. When the result differs from the current list, it
 * stores it, refreshes and schedules the next update. onEmpty clears the events and cancels the
 * alarm. updateAppWidgetViews binds the list to its remote adapter service, sets click intents and
 * switches between the list and the empty view. The EventListAdapter created here reads events and
 * colors straight from this object.
 */
package app.widget.event;

import com.android.calendar.R;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.widget.WidgetActivity;
import com.transsion.calendar.appwidget.ios.IosAppWidgetEventListService;
import com.transsion.calendar.appwidget.ios.IosCalendarAppWidgetProvider;

import app.animation.RemoteViewsApi;
import app.calendar.dispatch.AppUtils;
import app.calendar.widget.WidgetUtils;
import app.calendar2.EventSnapshot;
import app.util2.CollectionUtils;

import calendar.widget.BaseWidgetProvider;
import calendar.widget.RemoteViewsFactory;
import calendar.widget.WidgetEventInfo;
import calendar.widget.WidgetEventLoader;

import comparators.EventComparator;

import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class EventWidgetProvider extends BaseWidgetProvider<RemoteViews> {
    public final int appWidgetId;
    public final Context context;
    public final EventListAdapter factory;
    public List<WidgetEventInfo> events;
    /**
     * Set after the first call even if no load was started, so later unforced calls do nothing.
     */
    public boolean loaded = false;
    /**
     * Shared with the adapter for the overflow tiles. It is cleared only when a load yields
     * snapshots, so an empty result or onEmpty leaves the previous colors in place.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public final WidgetEventLoader loader;
    /**
     * When false, events that ended before the current time are left out of the result.
     */
    public final boolean showPast;

    public EventWidgetProvider(Context c, int appWidgetId) {
        super(c);
        this.showPast = true;
        this.context = c;
        this.appWidgetId = appWidgetId;
        this.factory = new EventListAdapter(c, this);
        this.loader = new WidgetEventLoader(c, 100) {
            @Override
            public final void onEventsLoaded(LinkedList<EventSnapshot> originEvents) {
                String calendarTimeZone = CalendarSettings.getInstance().getHomeTimeZone();
                long now = System.currentTimeMillis();
                // startTime is local midnight today and endTime is 24 hours later. For example, at
                // 15:20 the window is today 00:00 to tomorrow 00:00.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long startTime = calendar.getTimeInMillis();
                long endTime = 86400000L + startTime;
                List<EventSnapshot> snapshots;

                if (!CollectionUtils.isListEmpty(originEvents)) {
                    // Clamp events to today; one covering the whole day is treated as all-day
                    for (EventSnapshot event : originEvents) {
                        // Clamping example: an event from 22:00 yesterday to 09:00 today becomes
                        // 00:00 to 09:00. One running from yesterday to tomorrow becomes 00:00 to
                        // 24:00 and is marked all-day. This changes the snapshots in place.
                        event.begin = Math.max(event.begin, startTime);
                        event.end = Math.min(event.end, endTime);
                        if (event.begin == startTime && event.end == endTime) {
                            event.allDay = true;
                        }
                    }
                    if (CollectionUtils.isListEmpty(originEvents)) {
                        snapshots = Collections.emptyList();
                    } else {
                        // Keep only the first instance of each event
                        snapshots = new ArrayList<>();
                        HashSet<Integer> ids = new HashSet<>();
                        for (EventSnapshot ev : originEvents) {
                            // Repeats are detected by endMinute, and only the first snapshot with
                            // a given value is kept, in iteration order.
                            if (!ids.contains(ev.endMinute)) {
                                ids.add(ev.endMinute);
                                snapshots.add(ev);
                            }
                        }
                    }
                } else {
                    snapshots = Collections.emptyList();
                }
                Collections.sort(snapshots, new EventComparator());
                List<WidgetEventInfo> resultEvents = new ArrayList<>();
                if (CollectionUtils.isListNotEmpty(snapshots)) {
                    EventWidgetProvider.this.colors.clear();
                    int index = 0;
                    for (EventSnapshot evt : snapshots) {
                        long startMills = evt.begin;
                        long endMills = evt.end;

                        if (evt.allDay) {
                            // All-day times are converted to the home time zone only for the date
                            // text below. The record's begin and end still take the unconverted
                            // values.
                            startMills = WidgetUtils.getTimeInZone(startMills, calendarTimeZone);
                            endMills = WidgetUtils.getTimeInZone(endMills, calendarTimeZone);
                        }
                        if (endMills < now && !EventWidgetProvider.this.showPast) continue;

                        WidgetEventInfo eventInfo = new WidgetEventInfo();
                        // Values move into fields with other names. For example, the adapter's row
                        // color is read from color, which is set here from startMinute, and the
                        // private check uses extendedProperties.
                        eventInfo.eventId = evt.endMinute;
                        eventInfo.allDay = evt.allDay;
                        eventInfo.begin = evt.begin;
                        eventInfo.end = evt.end;
                        eventInfo.accessLevel = evt.id;
                        eventInfo.calendarAccessLevel = evt.color;
                        eventInfo.title = evt.title;
                        eventInfo.color = evt.startMinute;
                        eventInfo.originalId = evt.location;
                        eventInfo.extendedProperties = evt.extendedProperties;
                        // Colors of events after the first two are shown in the overflow row
                        if (index > 1) {
                            if (!EventWidgetProvider.this.colors.contains(eventInfo.color)) {
                                EventWidgetProvider.this.colors.add(eventInfo.color);
                            }
                        }
                        index++;
                        StringBuilder calendarName = new StringBuilder();
                        String calendarAccount = null;
                        String calendarOwner = null;
                        if (evt.allDay) {
                            calendarName.append(AppUtils.formatDateRange(EventWidgetProvider.this.context, startMills, endMills, 17));
                        } else {
                            int flag = DateFormat.is24HourFormat(EventWidgetProvider.this.context) ? 5249 : 5121;
                            // An extra bit is added to the time format flags when accessLevel,
                            // taken from id, exceeds calendarAccessLevel, taken from color.
                            if (eventInfo.accessLevel > eventInfo.calendarAccessLevel) {
                                flag |= 0x10;
                            }
                            calendarName.append(AppUtils.formatDateRange(EventWidgetProvider.this.context, startMills, endMills, flag));
                            // When no formatter is returned for these flags, ownerAccount and
                            // description stay null.
                            Format formatter = AppUtils.getTimeFormat(flag);
                            if (formatter != null) {
                                calendarAccount = formatter.format(Long.valueOf(startMills));
                                calendarOwner = formatter.format(Long.valueOf(endMills));
                            }
                        }
                        eventInfo.calendarName = calendarName.toString();
                        eventInfo.ownerAccount = calendarAccount;
                        eventInfo.description = calendarOwner;
                        if (TextUtils.isEmpty(eventInfo.title)) {
                            eventInfo.title = EventWidgetProvider.this.context.getString(R.string.no_title_label);
                        }
                        // selfAttendeeStatus holds a View visibility constant that depends on
                        // whether originalId, set from location, has text.
                        if (TextUtils.isEmpty(eventInfo.originalId)) {
                            eventInfo.selfAttendeeStatus = View.GONE;
                        } else {
                            eventInfo.selfAttendeeStatus = View.VISIBLE;
                        }
                        resultEvents.add(eventInfo);
                    }
                }
                // The events are replaced, refreshed and rescheduled only when the new list
                // differs. Colors were already rebuilt above either way.
                if (BaseWidgetProvider.hasEventChanges(EventWidgetProvider.this.events, resultEvents)) {
                    EventWidgetProvider.this.events = resultEvents;
                    EventWidgetProvider.this.refresh();
                    EventWidgetProvider.this.scheduleNextEvent(resultEvents);
                }
            }

            @Override
            public final void onEmpty() {
                // A null list makes the adapter count zero rows and makes updateAppWidgetViews
                // show the noEvents view.
                EventWidgetProvider.this.events = null;
                EventWidgetProvider.this.refresh();
                EventWidgetProvider.this.cancelAlarm();
            }

            @Override
            public final Uri getUri() {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar instance = Calendar.getInstance();
                // Hour 24 rolls over to 00:00 of the next day in a lenient Calendar. Milliseconds
                // are not reset, so at 15:20:10.345 the range ends at 00:00:00.345 tomorrow. The
                // range starts at now rather than at midnight.
                instance.set(Calendar.HOUR_OF_DAY, 24);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                return Uri.withAppendedPath(CalendarContract.Instances.CONTENT_URI, currentTimeMillis + "/" + instance.getTimeInMillis());
            }

            @Override
            public final String getSortOrder() {
                // Ordering requested from the instances query. The results are sorted again with
                // EventComparator after repeats are removed.
                return "startDay ASC, allDay ASC, startMinute ASC, endDay ASC, endMinute";
            }
        };
    }

    @Override
    public final RemoteViewsFactory getFactory() {
        return this.factory;
    }

    @Override
    public final void setLoadingState(boolean force) {
        // Passing force restarts the loader even after the first load.
        if (!this.loaded || force) {
            Log.d("IosCalendarEventAppWidget", "start load widget events");
            this.loader.startLoading();
        }
        this.loaded = true;
    }

    @Override
    public final RemoteViews createViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.ios_calendar_appwidget);
    }

    @Override
    public final ComponentName getComponent() {
        return new ComponentName(this.context, IosCalendarAppWidgetProvider.class);
    }

    @Override
    public final void refreshViews(RemoteViews rv) {
        Log.d("IosCalendarEventAppWidget", "notify data set changed:" + CollectionUtils.sizeOf(this.events));
        // Redraws go through a widget update broadcast rather than through the rv argument.
        WidgetUtils.sendWidgetUpdate(this.context, false);
    }

    @Override
    public final void updateAppWidgetViews(RemoteViews views, AppWidgetManager appWidgetManager, int appWidgetId) {
        int widgetWidth;
        Context context = this.context;
        int widgetId = this.appWidgetId;
        Intent intent = new Intent(context, IosAppWidgetEventListService.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra(Intent.EXTRA_COMPONENT_NAME, new ComponentName(context, IosCalendarAppWidgetProvider.class));
        // Putting the intent's own URI into its data makes intents for different widget ids
        // compare as different, because intent equality ignores extras. Without it, the host could
        // reuse another widget's adapter.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widgetEventList, intent);
        // Makes the host re-request this list's rows, so a new events list is shown.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, R.id.widgetEventList);
        Intent eventIntent = new Intent();
        eventIntent.setAction(Intent.ACTION_VIEW);
        eventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        eventIntent.setClass(context, WidgetActivity.class);
        // The template must be mutable so that the fill-in intents set by the adapter's rows can
        // be merged into it.
        views.setPendingIntentTemplate(R.id.widgetEventList, PendingIntent.getActivity(context, 0, eventIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        if (CollectionUtils.isListEmpty(this.events)) {
            views.setViewVisibility(R.id.widgetEventList, View.GONE);
            views.setViewVisibility(R.id.noEvents, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widgetEventList, View.VISIBLE);
            views.setViewVisibility(R.id.noEvents, View.GONE);
        }

        // Uses the host-reported maximum width for the appWidgetId argument, capped at 148. A
        // missing option reads as 0.
        widgetWidth = Math.min(appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxWidth"), 148);
        RemoteViewsApi.applyWidgetWidth(views, widgetWidth);
        Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
        launcherIntent.setClass(context, WidgetActivity.class);
        launcherIntent.putExtra("show_all_in_one_activity", true);
        launcherIntent.putExtra("defaultAppWidget", true);
        // The data path carries the current time in milliseconds when the views are built.
        launcherIntent.setData(Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, launcherIntent, PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(R.id.createNewEventTips, mainPendingIntent);
        // The same launch intent serves both the new-event tips view and this second view.
        views.setOnClickPendingIntent(2131297439, mainPendingIntent);
        // Pushes the views for this provider's own widget id, while the width above was read for
        // the appWidgetId argument.
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
