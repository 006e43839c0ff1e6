package com.android.calendar.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.CalendarRows;
import host.HostProviders;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The launcher's side of the widget tests: places a widget, binds its list service, reads rows. */
final class WidgetHost {
    final Application app = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    WidgetHost() {
        HostProviders.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Binds the id to the provider and sends what the launcher sends on placing the first widget. The other
     * widget providers' receivers are taken away: Robolectric hands an explicit broadcast to every receiver
     * whose filter matches its action, a phone only to the named one.
     */
    void place(ComponentName provider, int id) throws InterruptedException {
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof AppWidgetProvider
                    && !receiver.broadcastReceiver.getClass().getName().equals(provider.getClassName())) {
                app.unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        shadowOf(manager).bindAppWidgetId(id, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        // The first load draws the widget (Robolectric binds its list service then, running the looper inside).
        waitFor(() -> view(id) != null);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        idle();
    }

    /**
     * Sends a broadcast the phone hands the provider through its manifest filters (action and data, which
     * Robolectric's receivers leave out, so it is sent to the provider by name once the filters take it).
     */
    void deliver(Intent intent, ComponentName provider) {
        boolean taken = false;
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            taken |= receiver.activityInfo.name.equals(provider.getClassName());
        }
        assertTrue("the manifest's filters take " + intent, taken);
        app.sendBroadcast(new Intent(intent).setComponent(provider));
    }

    /** The widget's view as the launcher shows it. */
    android.view.View view(int id) {
        return shadowOf(manager).getViewFor(id);
    }

    /** The list factory the widget's RemoteViewsService hands the launcher, once it has rows. */
    RemoteViewsService.RemoteViewsFactory rows(Class<? extends RemoteViewsService> service, ComponentName provider, int id)
            throws InterruptedException {
        Intent adapter = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(Intent.EXTRA_COMPONENT_NAME, provider);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service).onGetViewFactory(adapter);
        factory.onCreate();
        waitFor(() -> {
            factory.onDataSetChanged();
            return factory.getCount() > 0;
        });
        return factory;
    }

    /** The text of a view of the row at this position, as the launcher shows it. */
    String text(RemoteViewsService.RemoteViewsFactory factory, int position, int viewId) {
        return ((TextView) factory.getViewAt(position).apply(app, new FrameLayout(app)).findViewById(viewId)).getText().toString();
    }

    void insertEvent(String title, long start, long end) {
        CalendarRows.insertEvent(app.getContentResolver(), CalendarRows.insertCalendar(app.getContentResolver()), title, start, end);
    }

    /** Lets the main looper run (delayed posts too) until the condition holds, for at most 6 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
