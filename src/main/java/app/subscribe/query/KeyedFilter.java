package app.subscribe.query;

import androidx.datastore.preferences.core.c_2;

import entity.Competition;
import app.entry.KeyedEntry;

import java.util.Map;
import java.util.function.Predicate;

import org.codehaus.groovy.ast.GenericsType;

/**
 * Kind picks the element type: 0 expects a Competition, 1 any object, 2 a KeyedEntry, and any
 * other value a Map.Entry keyed by GenericsType. A mismatched type throws ClassCastException.
 */
public final class KeyedFilter implements Predicate {

    public final int kind;
    public final String value;

    public KeyedFilter(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                return c_2.Q(((Competition) arg).lang, value);
            case 1:
                // Requires a non-null value; a null argument tests false.
                return value.equals(arg);
            case 2:
                return ((KeyedEntry) arg).key.equals(value);
            default:
                return ((Map.Entry<GenericsType, ?>) arg).getKey().getName().equals(value);
        }
    }
}
