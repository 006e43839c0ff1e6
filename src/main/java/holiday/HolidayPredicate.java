/*
 * A single Predicate whose kind, fixed at construction, selects one of several tests; the caller
 * must pass an object of the type that kind expects, or the cast in test throws
 * ClassCastException. Kinds 0 to 5 check a calendar account's owner prefix, an SQL segment, an
 * RDate or property VALUE parameter, a temporal unit and a status property; kind 6 and every other
 * value only test for non-null.
 */
package holiday;

import com.transsion.calendar.events.segment.SqlKeyword;

import sqlsegment.SqlSegment;
import app.util2.StringUtils;

import calendar.account.CalendarAccount;

import java.time.temporal.TemporalUnit;
import java.util.Objects;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.Available;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.Status;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.validate.PropertyRuleSet;
import net.fortuna.ical4j.validate.PropertyValidator;

public final class HolidayPredicate implements Predicate {

    public final int kind;

    public HolidayPredicate(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(final Object o) {
        switch (this.kind) {
            case 0:
                // Example: owner "cn.zh" plus a suffix passes; a blank owner or "in.en" fails.
                return testCalAccount((CalendarAccount) o);
            case 1:
                // Reference comparison, so only the ORDER_BY constant itself matches.
                return testSqlKeyword((SqlSegment) o);
            case 2:
                // Compared by reference: true when VALUE is the shared DATE_TIME instance or
                // absent, so an RDate without VALUE counts as date-time.
                return testRDate((RDate) o);
            case 3:
                // True for date-based units such as ChronoUnit.DAYS, false for time-based ones
                // such as ChronoUnit.HOURS.
                return testTimeUnit((TemporalUnit) o);
            case 4:
                // False only for a property equal to one of the three VJOURNAL status constants;
                // every other property passes.
                return testAvailableIsCancels((Property) o);
            case 5:
                return testPropertyExcludeDateTimeProperty((Property) o);
            case 6:
                return Objects.nonNull((org.apache.groovy.parser.antlr4.GroovyParser.MemberDeclarationContext) o);
            default:
                return Objects.nonNull((Class) o);
        }
    }

    private boolean testCalAccount(final CalendarAccount calAccount) {
        final String ownerAccount = calAccount.ownerAccount;
        if (StringUtils.isBlank(ownerAccount)) {
            return false;
        }
        return ownerAccount.startsWith("cn.");
    }

    private boolean testSqlKeyword(final SqlSegment sqlKeyword) {
        return sqlKeyword == SqlKeyword.ORDER_BY;
    }

    private boolean testRDate(final RDate rDate) {
        final Parameter valueParameter = rDate.getParameter("VALUE");
        return valueParameter == Value.DATE_TIME || valueParameter == null;
    }

    private boolean testTimeUnit(final TemporalUnit timeUnit) {
        return timeUnit.isDateBased();
    }

    private boolean testAvailableIsCancels(final Property property) {
        ComponentValidator<Available> validator = ComponentValidator.AVAILABLE;
        return !Status.VJOURNAL_DRAFT.equals(property) && !Status.VJOURNAL_FINAL.equals(property)
                && !Status.VJOURNAL_CANCELLED.equals(property);
    }

    private boolean testPropertyExcludeDateTimeProperty(final Property property) {
        PropertyRuleSet<DateProperty> set = PropertyValidator.DATE_PROP_RULE_SET;
        final Value valueParameter = (Value) property.getParameter("VALUE");
        // A missing VALUE parameter gives false, as does BINARY; for example VALUE=DATE passes.
        return valueParameter != null && !Value.BINARY.equals(valueParameter);
    }
}
