/*
 * Tests items against a stored list, with three tests picked by mode. Mode 0 matches subscriptions
 * of the same type as the first list item's subscription. Mode 1 keeps integers absent from the
 * list. Any other mode keeps periods whose start is in the list.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.List;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.Period;

import app.calendar.events.SubscribeItem;
import app.util2.CollectionUtils;

public final class FilterPredicate3 implements Predicate {
    public final int mode;
    public final List values;

    public FilterPredicate3(int defaultLevel, List list) {
        this.mode = defaultLevel;
        this.values = list;
    }

    @Override
    public final boolean test(Object object) {
        int mode = this.mode;
        boolean result = false;
        List values = this.values;
        switch (mode) {
            case 0:
                Subscribe subscribe = (Subscribe) object;
                int OFFSET = MonthFragment.REQUEST_CODE_NONE;
                // Requires a non-empty list whose first element is a SubscribeItem.
                if (subscribe.getType() == ((SubscribeItem) values.get(0)).subscribe.getType()) {
                    result = true;
                }
                return result;

            case 1:
                Integer castedObj = (Integer) object;
                // The rule is decided by CollectionUtils.containsItem.
                return !CollectionUtils.containsItem((List) values, castedObj);
            default:
                Period c = (Period) object;
                // The start is tried as returned and again wrapped in a new Date, so a list of
                // plain Date values can match too.
                return values.contains(c.getStart()) || values.contains(new Date(c.getStart()));
        }
    }
}
