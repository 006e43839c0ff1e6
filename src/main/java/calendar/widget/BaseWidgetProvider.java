/*
 * Common base for widget providers. Subclasses supply the component, a way to fill views and a way
 * to push them for a widget id; this class builds the views, keeps at most one end-of-event alarm
 * in pendingAlarm and judges whether a new event list differs from the old one. scheduleNextEvent
 * picks the soonest future end time and, through setAlarm, arms an update broadcast aimed at the
 * subclass's component for that moment; cancelAlarm drops it.
 */
package calendar.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RemoteViews;

import app.alert.AlarmHelper;
import app.calendar.widget.WidgetUtils;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseWidgetProvider<T extends RemoteViews> implements WidgetUpdater<T> {

    public final Context context;
    /**
     * Alarm currently armed by this instance, or null; in the code here only scheduleNextEvent and
     * cancelAlarm replace it.
     */
    public PendingAlarm pendingAlarm;


    public abstract void refreshViews(T views);

    public abstract ComponentName getComponent();

    public abstract void updateAppWidgetViews(T views, AppWidgetManager appWidgetManager, int appWidgetId);

    public BaseWidgetProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void updateWidget(AppWidgetManager appWidgetManager, int appWidgetId) {
        T views = createViews(context);
        updateAppWidgetViews(views, appWidgetManager, appWidgetId);
    }

    public final void cancelAlarm() {
        if (pendingAlarm != null) {
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingAlarm.alarmIntent);
            pendingAlarm = null;
        }
    }

    /**
     * Only WidgetEventInfo items count, and other entries such as day headers are skipped. The
     * winner is the item with the smallest end still after now: with now 1,000 and ends 900, 1,500
     * and 1,200, the 1,200 item is chosen.
     */
    public final void scheduleNextEvent(List allEvents) {
        if (CollectionUtils.isListEmpty(allEvents)) {
            return;
        }

        long now = System.currentTimeMillis();

        WidgetEventInfo nextEvent = null;
        for (Object event : allEvents) {
            if (event instanceof WidgetEventInfo) {
                if (((WidgetEventInfo) event).end > now && ( nextEvent == null || ((WidgetEventInfo) event).end < nextEvent.end)) {
                    nextEvent = (WidgetEventInfo) event;
                }
            }
        }

        // Nothing ends in the future, so any existing alarm is left as it is.
        if (nextEvent == null) {
            return;
        }

        if (pendingAlarm == null) {
            pendingAlarm = setAlarm(nextEvent);
        } else {
            // An alarm for this end time is already pending
            if (pendingAlarm.event.end == nextEvent.end) {
                return;
            }
            // A different end time replaces the old alarm, which is cancelled before the new one
            // is set so only one stays armed.
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingAlarm.alarmIntent);

            pendingAlarm = setAlarm(nextEvent);
        }
    }

    public final PendingAlarm setAlarm(WidgetEventInfo event) {
        final String updateAction = WidgetUtils.getUpdateAction(context);
        final Intent updateIntent = new Intent(updateAction);
        // The explicit component sends the update only to this subclass's provider.
        updateIntent.setComponent(getComponent());

        final PendingIntent alarmIntent = AlarmHelper.createPendingIntent(context, updateIntent, 2);

        // The trigger moves onto the elapsed-realtime clock by adding the time left until the end:
        // elapsed 50,000, end 120,000 and now 100,000 give 70,000.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long triggerAtTime = elapsedRealtime + event.end - System.currentTimeMillis();

        AlarmHelper.schedule(context, 2, triggerAtTime, alarmIntent);

        PendingAlarm pending = new PendingAlarm();
        pending.alarmIntent = alarmIntent;
        pending.event = event;
        return pending;
    }

    public final void refresh() {
        final T views = createViews(context);
        refreshViews(views);
    }


    /**
     * Returns true when the lists differ in size, or when some old event has no same event in the
     * new list. A null old list counts as size 0; newDatas must not be null.
     */
    public static boolean hasEventChanges(List oldDatas, List newDatas) {
        // A size difference answers at once, before any items are compared.
        int oldSize = oldDatas == null ? 0 : oldDatas.size();
        if (oldSize != newDatas.size()) {
            return true;
        }
        if (oldDatas != null) {
            for (Object oldData : oldDatas) {
                //  这里只要判断事件的业务有修改需要更新
                if (oldData instanceof WidgetEventInfo) {
                    final WidgetEventInfo left = (WidgetEventInfo) oldData;
                    boolean found = false;
                    for (Object newData : newDatas) {
                        if (newData instanceof WidgetEventInfo) {
                            final WidgetEventInfo right = (WidgetEventInfo) newData;
                            boolean same;
                            // Matching ids with two non-null, differing titles rule out a match;
                            // otherwise the title is ignored and begin, end, owner account,
                            // account type, all-day flag, color and original id must all agree.
                            if (right.eventId == left.eventId) {
                                String title = left.title;
                                String otherTitle;
                                if (title != null && (otherTitle = right.title) != null && !StringUtils.equals(otherTitle, title)) {
                                    same = false;
                                } else {
                                    same = left.begin == right.begin && left.end == right.end
                                            && StringUtils.equals(left.ownerAccount, right.ownerAccount)
                                            && StringUtils.equals(left.accountType, right.accountType)
                                            && left.allDay == right.allDay && left.color == right.color
                                            && StringUtils.equals(left.originalId, right.originalId);
                                }
                            } else {
                                same = false;
                            }
                            if (same) {
                                found = true;
                                break;
                            }
                        }
                    }
                    // This old event has no equal partner, so the list changed; old entries that
                    // are not WidgetEventInfo are checked only through the size.
                    if (!found) {
                        return true;
                    }
                }
            }
        }
        // Only old-to-new matches are checked, so two equal old events can both match the same new
        // event.
        return false;
    }
}
