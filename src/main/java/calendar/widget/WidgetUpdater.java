/*
 * Contract for a widget provider: build its views, push them to one widget id, toggle a loading
 * state and expose its list factory; PendingAlarm pairs an armed alarm with the event whose end it
 * waits for.
 */
package calendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

public interface WidgetUpdater<T extends RemoteViews> {

    void updateWidget(AppWidgetManager appWidgetManager, int appWidgetId);

    void setLoadingState(boolean b);

    T createViews(Context context);

    RemoteViewsFactory getFactory();

    final class PendingAlarm {
        public PendingIntent alarmIntent;
        public WidgetEventInfo event;
    }
}
