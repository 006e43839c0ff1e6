/*
 * Matches items by the type of a fixed Subscribe. Kind 0 reads the type through a SubscribeItem,
 * and any other kind tests a Subscribe directly.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.function.Predicate;

import app.calendar.events.SubscribeItem;

public final class SubscribeTypePredicate2 implements Predicate{
    public final int kind;
    public final Subscribe subscribe;

    public SubscribeTypePredicate2(int i, Subscribe subscribe) {
        this.kind = i;
        this.subscribe = subscribe;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0: {
                SubscribeItem item = (SubscribeItem) o;
                // Both sides are compared with ==.
                return item.subscribe.getType() == subscribe.getType();
            }
            default:
                return ((Subscribe) o).getType() == subscribe.getType();
        }
    }
}
