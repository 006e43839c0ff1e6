// Stand-in for the vendor Athena analytics SDK's TrackData: the parameters of one event, kept in memory.
package com.transsion.athena.data;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackData {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void n(String key, String value) {
        values.put(key, value);
    }

    public void add(String key, String value) {
        values.put(key, value);
    }

    public void b(int value, int type, String key) {
        values.put(key, value);
    }

    public void h(long value, String key) {
        values.put(key, value);
    }

    public void c(int type, Bundle bundle, String key) {
        values.put(key, bundle);
    }
}
