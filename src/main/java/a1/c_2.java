package a1;

import android.content.Context;

/**
 * A loader of data D (the support library's Loader, as the widget code names it): a = id, b = the
 * one listener told of each result, d_4 = started, e = abandoned, f = reset, g = content changed
 * while stopped, h = a change being processed.
 */
public class c_2<D> {
    public int a;
    public b_2<D> b;
    public final Context c;
    public boolean d_4;
    public boolean e;
    public boolean f = true;
    public boolean g;
    public boolean h;

    /** Told of each loaded result. */
    public interface b_2<D> {
        void a(Object data);
    }

    public c_2(Context context) {
        this.c = context.getApplicationContext();
    }

    /** Hands the result to the listener, if one is registered. */
    public void deliverResult(D data) {
        b_2<D> listener = b;
        if (listener != null) {
            listener.a(data);
        }
    }

    /** A started loader reloads at once; a stopped one remembers the change for its next start. */
    public void onContentChanged() {
        if (d_4) {
            forceLoad();
        } else {
            g = true;
        }
    }

    public void forceLoad() {
    }
}
