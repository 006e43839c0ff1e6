package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.android.calendar.R;
import com.android.calendar.widget.WidgetActivity;
import com.transsion.calendar.appwidget.aod.AodAppWidgetEventProvider;
import com.transsion.calendar.appwidget.aod.AppWidgetEventListAodService;

import app.calendar.widget.WidgetUtils;
import app.calendar2.EventSnapshot;
import app.util2.CollectionUtils;

import calendar.widget.BaseWidgetProvider;
import calendar.widget.ListItem;
import calendar.widget.RemoteViewsFactory;
import calendar.widget.WidgetDayInfo;
import calendar.widget.WidgetEventInfo;
import calendar.widget.WidgetEventLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The always-on-display widget of one widget id: the coming events (from now on, at most
 * {@link #LIMIT}) grouped by day, each day headed by a day row. Its rows are built by
 * AodEventRemoteViewsFactory from {@link #items}.
 */
public final class WidgetDataSource extends BaseWidgetProvider<RemoteViews> {
    private static final String TAG = "AodEventAppWidget";
    /** Rows the always-on screen can show; the loader reads no more instances than this. */
    public static final int LIMIT = 20;

    public final int appWidgetId;
    /** Day rows (WidgetDayInfo) each followed by that day's events (WidgetEventInfo); null when empty. */
    public List<ListItem> items;
    public final AodEventRemoteViewsFactory factory;
    public final WidgetEventLoader loader;
    public boolean loaded = false;

    public WidgetDataSource(Context context, int appWidgetId) {
        super(context);
        this.appWidgetId = appWidgetId;
        this.factory = new AodEventRemoteViewsFactory(context, this);
        this.loader = new WidgetEventLoader(context, LIMIT) {
            @Override
            public void onEventsLoaded(LinkedList<EventSnapshot> events) {
                List<ListItem> newItems = buildItems(events);
                ArrayList<ListItem> newList = new ArrayList<>(newItems);
                // Only a changed list refreshes the widget and moves the end-of-event alarm.
                if (BaseWidgetProvider.hasEventChanges(WidgetDataSource.this.items, newList)) {
                    WidgetDataSource.this.items = newList.isEmpty() ? null : newList;
                    WidgetDataSource.this.refresh();
                    WidgetDataSource.this.scheduleNextEvent(newList);
                }
            }

            @Override
            public void onEmpty() {
                WidgetDataSource.this.items = null;
                WidgetDataSource.this.refresh();
                WidgetDataSource.this.cancelAlarm();
            }
        };
    }

    /**
     * Events arrive bucketed by start day (EventSnapshot.id holds the Julian day, endMinute the
     * event id, startMinute the display colour, timezone the owner account).
     */
    static List<ListItem> buildItems(List events) {
        List<ListItem> result = new ArrayList<>();
        if (CollectionUtils.isListEmpty(events)) {
            return result;
        }
        WidgetDayInfo dayInfo = null;
        for (Object o : events) {
            EventSnapshot evt = (EventSnapshot) o;
            if (dayInfo == null || dayInfo.day != evt.id) {
                dayInfo = new WidgetDayInfo();
                dayInfo.day = evt.id;
                result.add(dayInfo);
            }
            dayInfo.count++;
            if (evt.allDay) {
                dayInfo.allDay = true;
            }
            WidgetEventInfo info = new WidgetEventInfo();
            info.eventId = evt.endMinute;
            info.allDay = evt.allDay;
            info.begin = evt.begin;
            info.end = evt.end;
            info.accessLevel = evt.id;
            info.calendarAccessLevel = evt.color;
            info.title = evt.title;
            info.color = evt.startMinute;
            info.originalId = evt.location;
            info.ownerAccount = evt.timezone;
            // The holiday check of the row reads the owner account's holiday suffix.
            info.accountType = evt.timezone;
            info.extendedProperties = evt.extendedProperties;
            result.add(info);
        }
        return result;
    }

    @Override
    public RemoteViewsFactory getFactory() {
        return factory;
    }

    @Override
    public void setLoadingState(boolean force) {
        if (!loaded || force) {
            Log.d(TAG, "start load widget events");
            loader.startLoading();
        }
        loaded = true;
    }

    @Override
    public RemoteViews createViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.ios_calendar_appwidget);
    }

    @Override
    public ComponentName getComponent() {
        return new ComponentName(context, AodAppWidgetEventProvider.class);
    }

    @Override
    public void refreshViews(RemoteViews views) {
        Log.d(TAG, "notify data set changed:" + CollectionUtils.sizeOf(items));
        Intent intent = new Intent(WidgetUtils.getUpdateAction(context));
        intent.putExtra("forceUpdate", false);
        intent.setComponent(getComponent());
        context.sendBroadcast(intent);
    }

    @Override
    public void updateAppWidgetViews(RemoteViews views, AppWidgetManager appWidgetManager, int widgetId) {
        Intent intent = new Intent(context, AppWidgetEventListAodService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(Intent.EXTRA_COMPONENT_NAME, getComponent());
        // The intent's own URI as data keeps the adapter intents of different widget ids apart.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widgetEventList, intent);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetEventList);
        if (CollectionUtils.isListEmpty(items)) {
            views.setViewVisibility(R.id.widgetEventList, View.GONE);
            views.setViewVisibility(R.id.noEvents, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widgetEventList, View.VISIBLE);
            views.setViewVisibility(R.id.noEvents, View.GONE);
        }
        // A tap anywhere on the widget opens the calendar at today.
        Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
        launcherIntent.setClass(context, WidgetActivity.class);
        launcherIntent.putExtra("show_all_in_one_activity", true);
        launcherIntent.setData(Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_header, pendingIntent);
        views.setOnClickPendingIntent(R.id.noEvents, pendingIntent);
        views.setOnClickPendingIntent(R.id.createNewEventTips, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
