package app.cache;

import android.util.SparseArray;

import java.util.TimeZone;

/**
 * Int-keyed cache of the calendar views: values maps a key (a year for kind 1) to its cached
 * entry; timeZone is the zone the cached dates are computed in.
 */
public final class IntSparseCache {
    public final int kind;
    public final Object values = new SparseArray<>();
    public Object timeZone = TimeZone.getTimeZone("UTC");

    public IntSparseCache(int kind) {
        this.kind = kind;
    }
}
