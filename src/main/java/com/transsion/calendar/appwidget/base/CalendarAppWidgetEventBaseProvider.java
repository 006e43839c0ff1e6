/*
 * Base provider for calendar event widgets that keeps one WidgetUpdater per component and widget
 * id in a static map shared with the list service. Broadcasts about time, date, time zone, locale,
 * calendar data or a scheduled or requested update make every widget of this component update and
 * be marked loading. Each such pass ends by computing the next refresh time and passing it to
 * AppWidgetScheduler. onEnabled and onDisabled record in the scheduler whether each component has
 * widgets (1 or 2), and either start the six-hour refresh or cancel it once no component has
 * widgets left. Other broadcasts go to the standard AppWidgetProvider dispatch.
 */
package com.transsion.calendar.appwidget.base;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.datastore.preferences.protobuf.d1_2;

import app.util2.LogUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import app.calendar.CalendarDate;
import app.alert.AlarmHelper;
import app.calendar.widget.WidgetUtils;

import calendar.widget.AppWidgetScheduler;
import calendar.widget.WidgetUpdater;

public abstract class CalendarAppWidgetEventBaseProvider extends AppWidgetProvider {
    /**
     * The outer key is the provider component and the inner key the widget id; entries are added
     * here and by the list service, and nothing here removes them.
     */
    public static final ArrayMap<ComponentName, SparseArray<WidgetUpdater>> instances =
            new ArrayMap<>();

    /**
     * Sets each widget's loading flag to forceLoad, then runs the next-update branch of onReceive
     * directly with a synthetic intent.
     */
    public final void refreshWidgets(Context context, int[] appWidgetIds, boolean forceLoad) {
        for (int appWidgetId : appWidgetIds) {
            getWidgetData(context, appWidgetId).setLoadingState(forceLoad);
        }
        // Schedules the next refresh (the next midnight, at most six hours ahead), which nothing else asks for.
        onReceive(context, new Intent(context.getPackageName() + ".APPWIDGET_NEXT_UPDATE"));
    }

    public final WidgetUpdater getWidgetData(Context context, int appWidgetId) {
        // Built from the runtime class, so each subclass gets its own bucket in the shared map.
        ComponentName componentName = new ComponentName(context, getClass());
        SparseArray<WidgetUpdater> array = instances.getOrDefault(componentName, null);
        if (array == null) {
            array = new SparseArray<>();
            instances.put(componentName, array);
        }
        WidgetUpdater updater = array.get(appWidgetId);
        if (updater == null) {
            updater = d1_2.l(context, new ComponentName(context, getClass()), appWidgetId);
            array.put(appWidgetId, updater);
        }
        return updater;
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (newOptions != null) {
            ArrayList<Parcelable> widgetSizes = newOptions.getParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES);
            if (widgetSizes != null) {
                LogUtils.debugWithTag("IosCalendarEventAppWidget", "option changed:" + widgetSizes);
            }
        }
        // Size changes are only logged; the widget is redrawn whatever the options were.
        getWidgetData(context, appWidgetId).updateWidget(appWidgetManager, appWidgetId);
    }

    @Override
    public final void onDisabled(Context context) {
        AppWidgetScheduler scheduler = AppWidgetScheduler.InstanceHolder.INSTANCE;
        ComponentName componentName = new ComponentName(context, getClass());
        // This component is marked 2 before the scan so its own entry cannot count as enabled; any
        // entry still at 1 keeps the refresh alarm.
        scheduler.widgetCounts.put(componentName, 2);
        boolean noneEnabled = true;
        Iterator iterator = scheduler.widgetCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            if (((Integer) ((Map.Entry) iterator.next()).getValue()).intValue() == 1) {
                noneEnabled = false;
                break;
            }
        }
        // Cancel the scheduled refresh once no provider has an enabled widget left
        if (noneEnabled) {
            Context schedulerContext = scheduler.context;
            // PendingIntents match on action, data, type, package and request code, so these must
            // equal those of the scheduled refresh for the cancel to take effect.
            Intent intent = new Intent(schedulerContext.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE");
            intent.setDataAndType(CalendarContract.CONTENT_URI, "vnd.android.data/update");
            intent.setPackage(schedulerContext.getPackageName());
            AlarmHelper.cancelAlarm(schedulerContext, AlarmHelper.createPendingIntent(schedulerContext, intent, 3));
        }
        super.onDisabled(context);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        ComponentName component = new ComponentName(context, getClass());
        AppWidgetScheduler scheduler = AppWidgetScheduler.InstanceHolder.INSTANCE;
        // 21,600,000 ms is six hours, so the first refresh is due six hours from now.
        scheduler.widgetCounts.put(component, 1);
        scheduler.scheduleUpdate(System.currentTimeMillis() + 21600000);
        int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(component);
        // Widgets already present are marked for a forced load, and the next-update time is
        // computed.
        if (widgetIds != null && widgetIds.length > 0) {
            refreshWidgets(context, widgetIds, true);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        String action = intent.getAction();
        LogUtils.debugWithTag("CalendarAppWidgetEventBaseProvider", "AppWidgetProvider receive one action:" + action +
                "  component:" + getClass().getName());
        // Any of these actions, compared null-safely, redraws every widget of this component and
        // then refreshes them.
        if (StringUtils.equalsNullSafe(Intent.ACTION_TIMEZONE_CHANGED, action) ||
                StringUtils.equalsNullSafe(Intent.ACTION_LOCALE_CHANGED, action) ||
                StringUtils.equalsNullSafe(Intent.ACTION_DATE_CHANGED, action) ||
                StringUtils.equalsNullSafe(Intent.ACTION_TIME_CHANGED, action) ||
                StringUtils.equalsNullSafe(Intent.ACTION_PROVIDER_CHANGED, action) ||
                StringUtils.equalsNullSafe(context.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE", action) ||
                StringUtils.equalsNullSafe(WidgetUtils.getUpdateAction(context), action)) {
            int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
            // Without the forceUpdate extra the load is forced.
            boolean forceLoad = intent.getBooleanExtra("forceUpdate", true);
            if (!(widgetIds == null || widgetIds.length <= 0)) {
                if (widgetIds.length > 0) {
                    for (int appWidgetId : widgetIds) {
                        getWidgetData(context, appWidgetId).updateWidget(widgetManager, appWidgetId);
                    }
                }
                refreshWidgets(context, widgetIds, forceLoad);
            }
        } else if (StringUtils.equalsNullSafe(action, context.getPackageName() + ".APPWIDGET_NEXT_UPDATE")) {
            long nextUpdate = Long.MAX_VALUE;
            long currentTime = System.currentTimeMillis();
            String timeZoneId = WidgetUtils.getCalendarTimeZoneId();
            CalendarDate date = new CalendarDate();
            date.calendar.setTimeInMillis(System.currentTimeMillis());
            // Next midnight in the calendar's starting zone; a day of month past the end rolls
            // over, so 31 January plus one becomes 1 February.
            date.calendar.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth() + 1);
            date.setHour(0);
            date.setMinute(0);
            date.setSecond(0);
            long midnightTime = date.getEpochMillis();

            // The same midnight is computed again in the widget calendar's time zone taken from
            // WidgetUtils.
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            long utcMillis = date.calendar.getTimeInMillis();
            date.calendar.setTimeZone(timeZone);
            date.calendar.setTimeInMillis(utcMillis);
            date.calendar.setTimeInMillis(System.currentTimeMillis());
            date.calendar.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth() + 1);
            date.setHour(0);
            date.setMinute(0);
            date.setSecond(0);

            // Next refresh: the earlier midnight of both time zones, at most six hours ahead
            nextUpdate = Math.min(nextUpdate, date.getEpochMillis());
            nextUpdate = Math.min(nextUpdate, midnightTime);
            // Capped at six hours: at 20:00 a midnight four hours ahead is kept, while at 10:00
            // the midnight fourteen hours ahead is replaced by 16:00.
            long delayTime = nextUpdate;
            long maxDelay = currentTime + 21600000L;
            if (delayTime >= maxDelay) {
                delayTime = maxDelay;
            }
            // A TriggerTime extra wins only if it is no later than the capped time and at most 10
            // seconds in the past. At now minus 5 s it is used, at now minus 20 s it is ignored,
            // and without it the default equals delayTime.
            long triggerTime = intent.getLongExtra("TriggerTime", delayTime);
            if (triggerTime <= delayTime && triggerTime >= currentTime - 10000) {
                delayTime = triggerTime;
            }
            AppWidgetScheduler.InstanceHolder.INSTANCE.scheduleUpdate(delayTime);
        } else {
            // The standard dispatch routes update, enable, disable and options broadcasts to the
            // overrides in this class.
            super.onReceive(context, intent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget is redrawn first, then all are marked for a forced load and the next refresh
        // is scheduled.
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            for (int appWidgetId : appWidgetIds) {
                getWidgetData(context, appWidgetId).updateWidget(appWidgetManager, appWidgetId);
            }
        }
        refreshWidgets(context, appWidgetIds, true);
    }
}
