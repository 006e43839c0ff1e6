/*
 * One Predicate class whose test is picked by type, with arg as the fixed operand and the tested
 * object cast to whatever that branch expects; a wrong pairing throws ClassCastException. The
 * branches compare subscription types, look up an integer in a list, probe a MonthList's range,
 * count components or parameters by name, match a property name, or defer to a NameMatcher.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import app.calendar.events.SubscribeItem;
import app.util2.CollectionUtils;
import rules.NameMatcher;
import org.codehaus.groovy.ast.PropertyNode;
import subscribe.SubscribeMatcher;

import java.util.List;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Month;
import net.fortuna.ical4j.model.MonthList;
import net.fortuna.ical4j.model.Property;

public final class FilterPredicate
        implements Predicate {
    // Selects which test is applied.
    public final int type;
    public final Object arg;

    public FilterPredicate(int type, Object arg) {
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final boolean test(Object object) {
        int type = this.type;
        Object arg = this.arg;
        switch (type) {
            case 0: {
                Subscribe subscribe = (Subscribe) arg;
                SubscribeItem subscribeItem = (SubscribeItem) object;
                // True when the item's subscription has the same type as the subscription passed
                // as arg.
                return subscribeItem.subscribe.getType() == subscribe.getType();
            }
            case 1: {
                List list = (List) arg;
                Integer value = (Integer) object;
                // True when some element of the list satisfies SubscribeMatcher(0, value);
                // findFirst gives null when none does.
                return CollectionUtils.findFirst(list, new SubscribeMatcher(0, value)) != null;
            }
            case 2: {
                // The list's value range is private: a month that a copy of the list rejects is
                // out of range.
                MonthList probe = (MonthList) ((MonthList) arg).clone();
                try {
                    // An add that returns normally means the month is in range, so the test is
                    // false; probing a clone leaves arg's contents unchanged.
                    probe.add((Month) object);
                    return false;
                } catch (IllegalArgumentException e) {
                    return true;
                }
            }
            case 3:
                // True unless exactly one component has that name, so both zero matches and two
                // matches pass.
                return ((net.fortuna.ical4j.model.ComponentContainer<?>) arg).getComponents((String) object).size() != 1;
            case 4:
                // Same rule as the component case: true unless exactly one parameter has that
                // name.
                return ((Property) arg).getParameters((String) object).size() != 1;
            case 5: {
                String name = (String) arg;
                PropertyNode propertyInfo = (PropertyNode) object;
                return propertyInfo.getName().equals(name);
            }
            default:
                // Any type other than 0 to 5 lands here.
                return ((NameMatcher) arg).matches((String) object);
        }
    }

}
