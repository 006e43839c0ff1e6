package a1;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads a cursor off the main thread and delivers it to the listener (the support library's
 * CursorLoader, as the widget code names it): l = least time in ms between two loads, n = the
 * handler results are delivered on, u = the last cursor, j = the pending or running load.
 * a() cancels the load, b() starts the pending one, d(cursor) delivers a result. The cursor is
 * watched, so a change of its content loads again.
 */
public class b_2 extends c_2<Cursor> {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public final Uri o;
    public final String[] p;
    public final String[] q;
    public final String r;
    public long l;
    public Handler n;
    public Cursor u;
    public a_3 j;
    /** When the last load finished, for the throttle. */
    public long k = -10000L;
    public final ContentObserver m;

    public b_2(Context context, Uri uri, String[] projection, String[] selectionArgs, String sortOrder) {
        super(context);
        this.o = uri;
        this.p = projection;
        this.q = selectionArgs;
        this.r = sortOrder;
        this.m = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }

            @Override
            public void onChange(boolean selfChange) {
                onContentChanged();
            }
        };
    }

    @Override
    public void forceLoad() {
        a();
        j = new a_3();
        b();
    }

    /** Cancels the pending or running load; its result, if any, is dropped. */
    public boolean a() {
        a_3 task = j;
        if (task == null) {
            return false;
        }
        task.cancelled = true;
        if (n != null) {
            n.removeCallbacks(task);
        }
        j = null;
        return true;
    }

    /** Starts the pending load, no sooner than l ms after the previous one finished. */
    public void b() {
        a_3 task = j;
        if (task == null || task.queued) {
            return;
        }
        task.queued = true;
        long now = SystemClock.uptimeMillis();
        if (l > 0 && now < k + l) {
            handler().postAtTime(task, k + l);
        } else {
            EXECUTOR.execute(task.load);
        }
    }

    /** Keeps the cursor as the latest and delivers it while started; a reset loader closes it. */
    public void d(Cursor cursor) {
        if (f) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor old = u;
        u = cursor;
        if (d_4) {
            deliverResult(cursor);
        }
        if (old != null && old != cursor && !old.isClosed()) {
            old.close();
        }
    }

    private Handler handler() {
        if (n == null) {
            n = new Handler(Looper.getMainLooper());
        }
        return n;
    }

    /** One load: queries on the executor, then finishes on the delivering handler. */
    public final class a_3 implements Runnable {
        public volatile boolean cancelled;
        public boolean queued;
        public Cursor result;

        public final Runnable load = () -> {
            Cursor cursor = null;
            if (!cancelled) {
                try {
                    cursor = c.getContentResolver().query(o, p, null, q, r);
                    if (cursor != null) {
                        // Fills the cursor window here, off the main thread.
                        cursor.getCount();
                        cursor.registerContentObserver(m);
                    }
                } catch (RuntimeException e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = null;
                }
            }
            result = cursor;
            handler().post(this::finish);
        };

        /** Run by the throttle once its wait is over. */
        @Override
        public void run() {
            EXECUTOR.execute(load);
        }

        private void finish() {
            if (j == this) {
                j = null;
            }
            k = SystemClock.uptimeMillis();
            h = false;
            if (cancelled || e) {
                if (result != null) {
                    result.close();
                }
                return;
            }
            d(result);
        }
    }
}
