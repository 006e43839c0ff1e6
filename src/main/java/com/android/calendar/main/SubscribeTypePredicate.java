/*
 * Predicate that matches a Subscribe whose type equals the one given at construction; any other
 * object type makes test throw ClassCastException.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.function.Predicate;

public final class SubscribeTypePredicate
        implements Predicate {
    public final int type;

    public SubscribeTypePredicate(int n) {
        type = n;
    }


    @Override
    public final boolean test(Object object) {
        Subscribe subscribe = (Subscribe) object;
        return subscribe.getType() == type;
    }
}
