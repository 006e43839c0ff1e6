/*
 * A Predicate that holds a captured target; kind, fixed at construction, picks how the tested
 * object is compared with that target. Each case casts both, so target and argument must match the
 * kind's types.
 */
package com.android.calendar.main;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.Property;

import org.everit.json.schema.loader.SpecificationVersion;

import app.calendar.events.SubscribeItem;

public final class MatchPredicate implements Predicate {
    public final int kind;

    public final Object target;

    public MatchPredicate(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                // Matches the type of the first item in the target list; an empty list throws
                // IndexOutOfBoundsException.
                return ((Subscribe)obj).getType() == ((SubscribeItem)((List)target).get(0)).subscribe.getType();
            case 1:
                return ((Period)target).intersects((Period)obj);
            case 2:
                // The Integer is unboxed, so null throws. A target on a Monday gives
                // Calendar.MONDAY (2) and matches 2.
                return ((Calendar)target).get(Calendar.DAY_OF_WEEK) == (Integer) obj;
            case 3:
                // Here the tested object is a Class, and the target is checked as an instance of
                // it.
                return ((Class)obj).isInstance((Property) target);
            case 4:
                // Has a side effect: each new key is added to the target's set of global transform
                // names. Set.add returns false only for a name already there, so keys "a", "b",
                // "a" give false, false, true.
                return !((org.codehaus.groovy.control.ASTTransformationsContext)target).getGlobalTransformNames().add((String) ((Map.Entry)obj).getKey());
            default:
                // target must be a non-null String, or requireNonNull throws. metaSchemaUrls is
                // package-private: the version looked up for the URL must be this one.
                return SpecificationVersion.lookupByMetaSchemaUrl(Objects.requireNonNull((String)target))
                        .map(obj::equals).orElse(false);
        }
    }
}
