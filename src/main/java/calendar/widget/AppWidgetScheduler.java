/*
 * Keeps one shared scheduler that, on first use, records for each of three widget providers
 * whether any instance is placed, and arms a single broadcast alarm that asks the app's widgets to
 * update. The constructor fills widgetCounts once from AppWidgetManager. scheduleUpdate builds the
 * same package-scoped intent on every call, passes it to AlarmHelper.cancel and then schedules it,
 * moving a time already past to just after now.
 */
package calendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import app.alert.AlarmHelper;
import app.util2.AppHolder;
import com.android.calendar.widget.CalendarAppWidgetProvider;
import com.transsion.calendar.appwidget.aod.AodAppWidgetEventProvider;
import com.transsion.calendar.appwidget.ios.IosCalendarAppWidgetProvider;

import java.util.HashMap;

public final class AppWidgetScheduler {
    /**
     * Maps each provider component to 1 when getAppWidgetIds returned at least one id, else 2; in
     * the code here it is filled only in the constructor.
     */
    public final HashMap widgetCounts;
    public final Context context;

    public AppWidgetScheduler() {
        Context context = AppHolder.getContext();
        this.widgetCounts = new HashMap();
        this.context = context;
        ComponentName[] components = new ComponentName[3];
        components[0] = new ComponentName(this.context, CalendarAppWidgetProvider.class);
        components[1] = new ComponentName(this.context, IosCalendarAppWidgetProvider.class);
        components[2] = new ComponentName(this.context, AodAppWidgetEventProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.context);

        for(int i = 0; i < 3; ++i) {
            ComponentName component = components[i];
            int[] ids = widgetManager.getAppWidgetIds(component);
            this.widgetCounts.put(component, ids != null && ids.length > 0 ? 1 : 2);
        }

    }

    public final void scheduleUpdate(long scheduledTime) {
        Intent intent = new Intent(this.context.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE");
        intent.setDataAndType(CalendarContract.CONTENT_URI, "vnd.android.data/update");
        // Android 8+ delivers a broadcast to the widgets' manifest receivers only when it names the package.
        intent.setPackage(this.context.getPackageName());
        PendingIntent pendingIntent = AlarmHelper.createPendingIntent(this.context, intent, 3);
        AlarmHelper.cancel(this.context, pendingIntent);
        long triggerTime = System.currentTimeMillis();
        // A requested time already past becomes now plus one second: with now 10,000 and a request
        // of 9,000 the alarm is set for 11,000, so it still fires shortly.
        if (scheduledTime < triggerTime) {
            scheduledTime = triggerTime + 1000L;
        }

        AlarmHelper.schedule(this.context, 1, scheduledTime, pendingIntent);
    }

    /**
     * INSTANCE, and with it the constructor's widget lookup, is created when INSTANCE is first
     * read; JVM class initialization runs that once.
     */
    public static final class InstanceHolder {
        public static final AppWidgetScheduler INSTANCE = new AppWidgetScheduler();
    }
}
