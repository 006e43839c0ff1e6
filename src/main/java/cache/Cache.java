/*
 * Keeps key/value pairs in a HashMap and locks every method on the cache instance, so threads see
 * one consistent map. get returns null both for a missing key and for a key stored with null.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

/** A small key/value cache; actions run against it through groovyjarjarantlr.c_2.f. */
public class Cache {
    private final Map<Object, Object> entries = new HashMap<>();

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, value);
    }

    public synchronized Object remove(Object key) {
        return entries.remove(key);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized int size() {
        return entries.size();
    }
}
