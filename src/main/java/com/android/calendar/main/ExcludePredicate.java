package com.android.calendar.main;

import java.util.List;
import java.util.function.Predicate;

import app.util2.CollectionUtils;

/**
 * Kind 1: passes the integers (subscribe ids) that the given list does not hold.
 */
public final class ExcludePredicate implements Predicate {
    public final int kind;
    public final Object arg;

    public ExcludePredicate(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public boolean test(Object object) {
        // A null list holds nothing, so every id passes.
        List list = (List) arg;
        return list == null || !CollectionUtils.containsItem(list, (Integer) object);
    }
}
