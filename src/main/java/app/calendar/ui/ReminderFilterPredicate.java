/*
 * Predicate whose type picks both the expected item class and the test, so one class serves
 * several unrelated filters, and an item of the wrong class for its type throws
 * ClassCastException. Types 0 to 6 test, in order: reminder selection, non-compact subscribe
 * cards, the account type prefix, the OR keyword, a trigger VALUE other than DATE-TIME, resolved
 * type references and visible field nodes. Any other type matches constructors marked as generated
 * in their metadata.
 */
package app.calendar.ui;

import android.accounts.Account;

import app.calendar.events.SubscribeCardItem;
import app.util2.StringUtils;
import com.android.calendar.event.EventDataReminder;
import com.android.calendar.main.MonthFragment;
import com.android.calendar.settings.AccountFragment;
import com.transsion.calendar.events.segment.SqlKeyword;

import org.codehaus.groovy.ast.ConstructorNode;
import syntax.FieldNode;
import syntax.TypeReference;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.validate.PropertyRuleSet;
import net.fortuna.ical4j.validate.PropertyValidator;

import sqlsegment.SqlSegment;

public final class ReminderFilterPredicate implements Predicate {
	public final int type;

	public ReminderFilterPredicate(int value) {
		this.type = value;
	}

	@Override
	public final boolean test(Object item) {
		int requestCode = 0;
		boolean shouldShow = false;
		switch (type) {
			case 0:
				EventDataReminder selected = (EventDataReminder) item;
				return selected.isSelected();
			case 1:
				SubscribeCardItem cardItem = (SubscribeCardItem) item;
				requestCode = MonthFragment.REQUEST_CODE_NONE;
				// Only the compact card subclass is rejected; every other SubscribeCardItem
				// passes.
				return !(cardItem instanceof SubscribeCardItem.CompactSubscribeCardItem);
			case 2:
				Account googleAccount = (Account) item;
				requestCode = AccountFragment.REQUEST_CODE;
				String accountType = googleAccount.type;
				// A blank account type leaves shouldShow false, so the item is filtered out.
				if (!StringUtils.isBlank(accountType)) {
					shouldShow = accountType.startsWith("com.google");
				}
				return shouldShow;
			case 3:
				SqlSegment token = (SqlSegment) item;
				// Compared by identity, so only the shared OR instance matches.
				return token == SqlKeyword.OR;
			case 4:
				// Trigger with a VALUE parameter other than DATE-TIME
				Property trigger = (Trigger) item;
				PropertyRuleSet<DateProperty> ruleSet = PropertyValidator.DATE_PROP_RULE_SET;
				Value valueParam = (Value) trigger.getParameter("VALUE");
				// A trigger with no VALUE parameter fails, and so does one whose VALUE is
				// DATE-TIME; for example, VALUE=DURATION passes.
				shouldShow = valueParam != null && !Value.DATE_TIME.equals(valueParam);
				return shouldShow;
			case 5:
				return ((TypeReference) item).isResolved();
			case 6:
				return ((FieldNode) item).visible;
			default:
				ConstructorNode target = (ConstructorNode) item;
				// Boolean.TRUE.equals gives false for missing or non-Boolean metadata instead of
				// throwing.
				return Boolean.TRUE.equals(target.getNodeMetaData("__IS_GENERATED_CONSTRUCTOR"));
		}
	}
}
