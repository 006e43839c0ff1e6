/*
 * Serves the list contents of calendar event widgets. onGetViewFactory reads the widget id and
 * component from the intent and finds that widget's WidgetUpdater in the static instances map
 * shared with CalendarAppWidgetEventBaseProvider, creating and storing one if absent. It marks the
 * updater loading and wraps its factory in an EventListFactory. The wrapper forwards every
 * collection call to the inner factory and, from onCreate to onDestroy, watches a launcher text
 * color Global setting so that a change sends a widget update. Because both this service and the
 * provider fill the map, whichever runs first creates the shared updater.
 */
package com.transsion.calendar.appwidget.base;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.collection.ArrayMap;
import androidx.datastore.preferences.protobuf.d1_2;

import app.util2.AppHolder;
import app.util2.LogUtils;
import app.util2.StringUtils;

import app.calendar.widget.WidgetUtils;

import calendar.widget.RemoteViewsFactory;
import calendar.widget.WidgetUpdater;

public class AppWidgetEventListServiceBase extends RemoteViewsService {
    private static final String TAG = "CalendarAppWidgetEventListService";

    public static final class EventListFactory implements RemoteViewsFactory {
        /**
         * One observer per wrapper; the same instance must be passed to unregister in onDestroy.
         */
        public final DataChangeObserver observer = new DataChangeObserver();
        public final calendar.widget.RemoteViewsFactory factory;

        public static final class DataChangeObserver extends ContentObserver {
            public DataChangeObserver() {
                // No Handler is given, so onChange runs on whatever thread delivers the
                // notification.
                super(null);
            }

            @Override
            public final void onChange(boolean selfChange) {
                super.onChange(selfChange);
                WidgetUtils.sendWidgetUpdateWithAod(AppHolder.getContext(), false);
            }
        }

        public EventListFactory(calendar.widget.RemoteViewsFactory factory) {
            this.factory = factory;
        }

        @Override
        public final void onCreate() {
            try {
                String colorSettingsKey = WidgetUtils.getLauncherTextColorKey();
                // A blank key means nothing is registered; any exception is logged so the list
                // still loads without color tracking.
                if (StringUtils.isNotBlank(colorSettingsKey)) {
                    // Passing true makes URIs below the setting's URI notify as well.
                    AppHolder.getApplication().getContentResolver().registerContentObserver(
                            Settings.Global.getUriFor(colorSettingsKey), true, observer);
                }
            } catch (Exception e) {
                LogUtils.errorWithTag(TAG, Log.getStackTraceString(e));
            }
        }

        @Override
        public final void onDataSetChanged() {
            LogUtils.debugWithTag(TAG, "============onDataSetChanged:" + factory);
            factory.onDataSetChanged();
        }

        @Override
        public final void onDestroy() {
            try {
                AppHolder.getApplication().getContentResolver().unregisterContentObserver(observer);
            } catch (Exception e) {
                LogUtils.errorWithTag(TAG, Log.getStackTraceString(e));
            }
        }

        @Override
        public final int getCount() {
            LogUtils.debugWithTag(TAG, "============getCount:" + factory);
            return factory.getCount();
        }

        @Override
        public final RemoteViews getViewAt(int position) {
            return factory.getViewAt(position);
        }

        @Override
        public final RemoteViews getLoadingView() {
            return factory.getLoadingView();
        }

        @Override
        public final int getViewTypeCount() {
            return factory.getViewTypeCount();
        }

        @Override
        public final long getItemId(int position) {
            return factory.getItemId(position);
        }

        @Override
        public final boolean hasStableIds() {
            // The inner factory's answer is discarded, and ids are always reported as stable.
            factory.hasStableIds();
            return true;
        }
    }

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Without the extra the id is INVALID_APPWIDGET_ID, which then serves as the lookup key.
        int appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        ComponentName component = intent.getParcelableExtra(Intent.EXTRA_COMPONENT_NAME);
        LogUtils.debugWithTag(TAG, "=======onGetViewFactory:" + component);
        ArrayMap<ComponentName, SparseArray<WidgetUpdater>> instances =
                CalendarAppWidgetEventBaseProvider.instances;
        SparseArray<WidgetUpdater> widgetArray = instances.getOrDefault(component, null);
        WidgetUpdater widget = widgetArray != null ? widgetArray.get(appWidgetId) : null;
        // On a miss the updater is created with the same call the provider's getWidgetData uses,
        // then stored, so later lookups from either side get this instance.
        if (widget == null) {
            LogUtils.errorWithTag(TAG, "component:" + component + " app widget is null!");
            widgetArray = instances.getOrDefault(component, null);
            if (widgetArray == null) {
                widgetArray = new SparseArray<>();
                instances.put(component, widgetArray);
            }
            widget = widgetArray.get(appWidgetId);
            if (widget == null) {
                widget = d1_2.l(AppHolder.getContext(), component, appWidgetId);
                widgetArray.put(appWidgetId, widget);
            }
        }
        // The updater is set to loading before the factory is handed to the host.
        widget.setLoadingState(true);
        // Each call builds a new wrapper, with its own observer, around the updater's factory.
        return new EventListFactory(widget.getFactory());
    }
}
