/*
 * Bundles ten unrelated tests into one Predicate: the mode fixed at construction picks the test,
 * and the stored operand is compared with each tested object. Modes 0 to 8 each have their own
 * case, and any other number, negative ones included, falls to the class-hierarchy test. Each case
 * casts both the operand and the tested object to its own types, so a mode paired with the wrong
 * operand or element type fails with ClassCastException.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.Property;

import app.calendar3.EventInfo2;
import app.calendar3.ExtendedProperty;
import app.calendar2.CalendarProjections;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.GenericsType;
import org.codehaus.groovy.ast.ModifierNode;
import org.codehaus.groovy.transform.stc.StaticTypeCheckingSupport;
import app.util2.CollectionUtils;

public final class ComparePredicate implements Predicate {
    /**
     * Picks the test in test(); it is fixed for the predicate's lifetime.
     */
    public final int mode;
    /**
     * Reference value for the chosen mode; its type depends on the mode.
     */
    public final Object operand;

    public ComparePredicate(int method, Object obj) {
        this.mode = method;
        this.operand = obj;
    }

    @Override
    public final boolean test(Object object) {
        int mode = this.mode;
        boolean result = false;
        Object operand = this.operand;
        switch (mode) {
            // Passes subscriptions whose type equals the operand subscription's type.
            case 0:
                Subscribe subscribe = (Subscribe) operand;
                Subscribe subscribe2 = (Subscribe) object;
                int OFFSET = MonthFragment.REQUEST_CODE_NONE;
                if (subscribe2.getType() == subscribe.getType()) {
                    result = true;
                }
                return result;
            // Keeps integers that CollectionUtils.containsItem does not find in the operand list.
            case 1:
                List list = (List) operand;
                Integer castedObj = (Integer) object;
                return !CollectionUtils.containsItem((List) list, castedObj);
            // Passes extended properties whose eventId matches the operand event's id.
            case 2:
                EventInfo2 eventInfo = (EventInfo2) operand;
                ExtendedProperty c = (ExtendedProperty) object;
                String[] projection = CalendarProjections.PROJECTION;
                if (c.eventId == eventInfo.id) {
                    result = true;
                }
                return result;
            // Passes dates that the operand ical4j Period includes.
            case 3:
                Period period = (Period) operand;
                Date castedObj1 = (Date) object;
                return period.includes(castedObj1);
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); an operand date on a
            // Monday passes the Integer 2.
            case 4:
                Calendar calendar = (Calendar) operand;
                Integer integer2 = (Integer) object;
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == integer2.intValue()) {
                    result = true;
                }
                return result;
            // Only a null result fails, so a name whose component list is empty still passes.
            case 5:
                net.fortuna.ical4j.model.ComponentContainer<?> container = (net.fortuna.ical4j.model.ComponentContainer<?>) operand;
                String name = (String) object;
                List components = (List) container.getComponents(name);
                return components != null;
            // Passes parameter names that the operand property carries.
            case 6:
                Property property = (Property) operand;
                String str = (String) object;
                return property.getParameter(str) != null;
            // Passes entries whose type appears in the operand id array; an empty array lets
            // nothing pass.
            case 7:
                int[] typeIds = (int[]) operand;
                ModifierNode entry = (ModifierNode) object;
                int length = typeIds.length;
                for (int i = 0; i < length; i++) {
                    if (typeIds[i] == entry.getType().intValue()) {
                        return true;
                    }
                }
                return false;
            // Groovy static type check: the tested generic's type must be assignable to the
            // operand's type.
            case 8:
                GenericsType dateProperty = (GenericsType) operand;
                GenericsType dateProperty2 = (GenericsType) object;
                return StaticTypeCheckingSupport.isAssignableTo(dateProperty2.getType(), dateProperty.getType());
            // Passes classes that implement, or are subclasses of, the operand class.
            default:
                ClassNode typeReference = (ClassNode) operand;
                ClassNode typeReference2 = (ClassNode) object;
                return StaticTypeCheckingSupport.implementsInterfaceOrIsSubclassOf(typeReference2, typeReference);
        }
    }

}
