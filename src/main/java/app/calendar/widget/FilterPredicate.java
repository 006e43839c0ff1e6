/*
 * Bundles unrelated one-argument tests behind a single Predicate, picked by the integer kind fixed
 * at construction. test casts its argument to the type its case expects, so a mismatched type
 * throws ClassCastException, and any kind outside 0 to 11 falls to the source-position check.
 * Kinds 1 and 2 compare by identity with SqlKeyword constants rather than with equals.
 */
package app.calendar.widget;

import ast.FieldNode;
import ast.SourcePosition;

import cache.CacheEntry;

import com.transsion.calendar.events.segment.SqlKeyword;

import java.time.temporal.TemporalUnit;
import java.util.Objects;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.Available;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.validate.PropertyRuleSet;
import net.fortuna.ical4j.validate.PropertyValidator;

import sqlsegment.SqlSegment;
import settings.AstSettings;

import calendar.widget.WidgetEventInfo;

import org.codehaus.groovy.ast.GenericsType;
import org.codehaus.groovy.ast.ModifierNode;

public final class FilterPredicate implements Predicate{

    /**
     * Chooses the branch of test; final, so an instance never changes which test it runs.
     */
    public final int kind;

    public FilterPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Default result; only kinds 1, 2 and 7 read or clear it, and every other case returns
        // directly.
        boolean z = true;
        // unused static reads below only trigger class initialization
        switch (this.kind) {
            case 0:
                return Objects.nonNull((WidgetEventInfo) obj);
            case 1:
                // Identity comparison: only the GROUP_BY constant itself passes, not an equal but
                // distinct segment.
                if (((SqlSegment) obj) != SqlKeyword.GROUP_BY) {
                    z = false;
                }
                return z;
            case 2:
                SqlSegment segment = (SqlSegment)obj;
                if (segment != SqlKeyword.APPLY) {
                    z = false;
                }
                return z;
            case 3:
                Integer integer = (Integer) obj;
                // True only for negative values, e.g. -5 gives true while 0 and 7 give false; a
                // null Integer throws NullPointerException on unboxing.
                return Integer.signum(integer.intValue()) < 0;
            case 4:
                return ((TemporalUnit)obj).isDateBased();
            case 5:
                Property property = (Property)obj;
                ComponentValidator<Available> availableValidator = ComponentValidator.AVAILABLE;
                // Passes only properties that carry a VALUE=DATE parameter.
                return property.getParameters().contains(Value.DATE);
            case 6:
                Property property2 = (Property)obj;
                PropertyRuleSet<DateProperty> dateRuleSet = PropertyValidator.DATE_PROP_RULE_SET;
                Value value = (Value)property2.getParameter("VALUE");
                // True only when a VALUE parameter exists and is neither DATE nor DATE-TIME, e.g.
                // VALUE=PERIOD passes while a property with no VALUE fails.
                return (value == null || Value.DATE.equals(value) || Value.DATE_TIME.equals(value)) ? false : true;
            case 7:
                CacheEntry entry = (CacheEntry) obj;
                // Works as a plain non-null check, since z is still true at this point.
                return entry == null ? false : z;
            case 8:
                return ((ModifierNode)obj).isAnnotation();
            case 9:
                // Rejects annotations, def/var (token types 8 and 12) and visibility modifiers.
                return ((ModifierNode)obj).isNonVisibilityModifier();
            case 10:
                GenericsType param = (GenericsType)obj;
                boolean settingsEnabled = AstSettings.enabled;
                return param.isPlaceholder();
            case 11:
                return ((FieldNode)obj).enabled;
            default:
                // Every kind not matched above, negatives included, tests the source position.
                return ((SourcePosition)obj).isValid();
        }
    }
}
