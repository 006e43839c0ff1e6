/*
 * Loads the widget's upcoming event instances. startLoading builds an instances query from now
 * onward with an ordered LIMIT, registers this object as the single listener on a new loader and
 * starts it; a passes each delivered cursor to an EventLoadTask on a background thread. That task
 * calls the subclass's onEventsLoaded or onEmpty and clears loading, which keeps startLoading from
 * starting overlapping runs.
 */
package calendar.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;

import analytics.Analytics;
import app.math.DisplayUtil;
import app.util2.LogUtils;
import app.util2.ThreadUtils;
import com.transsion.calendar.events.EventsQueryInfo;

import java.util.LinkedList;

public abstract class WidgetEventLoader implements a1.c_2.b_2<Cursor> {
    public final Context context;
    /**
     * Non-positive constructor values keep Integer.MAX_VALUE; the value feeds both the query LIMIT
     * and the row cap in EventLoadTask.
     */
    public int limit = Integer.MAX_VALUE;
    /**
     * Volatile because EventLoadTask clears it on a background thread while startLoading reads it
     * on the caller's thread.
     */
    public volatile boolean loading = false;
    public a1.b_2 cursorLoader;

    public WidgetEventLoader(Context context, int limit) {
        this.context = context;
        if (limit > 0) {
            this.limit = limit;
        }
    }

    @Override
    public final void a(Object data) {
        Cursor cursor = (Cursor) data;
        ThreadUtils.execute(new EventLoadTask(this, cursor));
    }

    public abstract void onEventsLoaded(LinkedList<app.calendar2.EventSnapshot> events);

    public abstract void onEmpty();

    public Uri getUri() {
        long currentimeMillis = System.currentTimeMillis();
        // Asks for instances in the range from the current millisecond to Long.MAX_VALUE.
        return Uri.withAppendedPath(CalendarContract.Instances.CONTENT_URI, currentimeMillis + "/9223372036854775807");
    }

    public String getSortOrder() {
        // The last column has no direction because startLoading appends ASC LIMIT n: with limit 20
        // the clause ends in endMinute ASC LIMIT 20.
        return "startDay ASC, startMinute ASC, endDay ASC, endMinute";
    }

    public final void startLoading() {
        // Without calendar permission no query is made and the subclass gets onEmpty straight
        // away.
        if (!Analytics.getInstance().hasCalendarPermission()) {
            LogUtils.errorWithTag("WidgetEventLoader", "cannot init cursor loader,don't have calendar permission!");
            onEmpty();
        } else if (!this.loading) {
            // Unregister this listener from the previous loader
            a1.c_2 as = this.cursorLoader;
            // The previous loader must still hold this object in b; anything else throws instead
            // of leaving a different listener behind.
            if (as != null) {
                a1.c_2.b_2 listener = as.b;
                if (listener == null) {
                    throw new IllegalStateException("No listener register");
                }
                if (listener != this) {
                    throw new IllegalArgumentException("Attempting to unregister the wrong listener");
                }
                as.b = null;
            }

            Uri uri = this.getUri();
            String sortOrder = DisplayUtil.concat(this.getSortOrder(), " ASC LIMIT ").append(this.limit).toString();
            this.cursorLoader = new a1.b_2(this.context, uri, EventsQueryInfo.columnNames, new String[0], sortOrder);
            this.cursorLoader.l = 500L;
            // new Handler() binds to the calling thread's Looper, so startLoading must run on a
            // thread that has one.
            this.cursorLoader.n = new Handler();

            // Register this listener
            a1.c_2 registeringLoader = this.cursorLoader;
            // This object's hashCode is stored as the registration id next to the listener.
            int id = this.hashCode();
            if (registeringLoader.b != null) {
                throw new IllegalStateException("There is already a listener registered");
            }
            registeringLoader.b = this;
            registeringLoader.a = id;

            // Start loading, deliver a cached cursor and reload on pending changes
            a1.b_2 startingLoader = this.cursorLoader;
            startingLoader.d_4 = true;
            startingLoader.f = false;
            startingLoader.e = false;
            Cursor cachedCursor = startingLoader.u;
            if (cachedCursor != null) {
                startingLoader.d(cachedCursor);
            }
            // g is read and cleared, with its value folded into h; a(), the new a_3 and b() run
            // only when g was set or no cursor u is held.
            boolean contentChanged = startingLoader.g;
            startingLoader.g = false;
            startingLoader.h |= contentChanged;
            if (contentChanged || startingLoader.u == null) {
                startingLoader.a();
                startingLoader.j = startingLoader.new a_3();
                startingLoader.b();
            }
            // Set after the loader starts; EventLoadTask clears it once the cursor has been
            // handled.
            this.loading = true;
        }
    }
}
