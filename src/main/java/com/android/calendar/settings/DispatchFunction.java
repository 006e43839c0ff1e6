/*
 * Applies one of five conversions to its argument, chosen by kind and using the stored target: an
 * account name by type, a subscription by id, an ical4j period, a map of a Groovy module's
 * imports, or a cast to a number class.
 */
package com.android.calendar.settings;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.time.temporal.TemporalAmount;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import calendar.account.AccountKey;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Period;
import subscribe.SubscribeManager2;
import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.calendar.widget.ConvertFunction;

public final class DispatchFunction implements Function {
    public final int kind;
    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object p1) {
        switch (this.kind) {
            case 0:
                List<AccountKey> list = (List<AccountKey>)this.target;
                String accountType = (String)p1;
                int defaultIndex = CalendarSettingFragment.defaultIndex;
                // Stays empty when no key matches; otherwise the first match by type wins.
                String name = "";
                for (AccountKey key : list) {
                    if (StringUtils.equalsNullSafe(key.accountType, accountType)) {
                        name = key.accountName;
                        break;
                    }
                }
                return name;
            case 1:
                SubscribeManager2 manager = (SubscribeManager2)this.target;
                Integer id = (Integer)p1;
                // Searches the manager's subscribes with a kind-1 filter built from the id.
                Subscribe subscribe = (Subscribe) CollectionUtils.findFirst(manager.subscribes, new ValueFilter(1, id));
                return subscribe;
            case 2:
                TemporalAmount amount = (TemporalAmount)this.target;
                Date date = (Date)p1;
                // The Date must really be a DateTime, or this cast fails.
                Period period = new Period((DateTime) date, (TemporalAmount) amount);
                return period;
            case 3:
                // The merge function keeps the later value, so duplicate keys resolve to the last
                // import instead of throwing IllegalStateException.
                Map map = (Map) ((org.codehaus.groovy.ast.ModuleNode) this.target).getImports().stream().collect(Collectors.toMap(new ValueExtractor(10), new ConvertFunction(17), (java.util.function.BinaryOperator) (first, second) -> second));
                return map;
            default:
                // Class.cast returns null unchanged and throws ClassCastException for a value of
                // another class.
                Number cast = (Number) ((Class)this.target).cast((Object) p1);
                return cast;
        }
    }
}
