package com.android.calendar.settings;

import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.validate.ComponentValidator;

import calendar.account.AccountKey;
import com.transsion.calendar.model.callbacks.DispatchRunnable;
import expr.Expression;
import json.JsonArray;
import json.KeywordLoader;
import json.TypeKeywordLoader;
import scope.VisitContext;
import typing.TypeInferrer;
import typing.TypeSupport;

/**
 * One function class covers several unrelated mappings. Kind picks the mapping and operand
 * supplies its context, so operand and input types must match the kind.
 */
public final class ValueMapper implements Function {
  public final int kind;
  public final Object operand;

  public ValueMapper(int kind, Object operand) {
    this.kind = kind;
    this.operand = operand;
  }

  @Override
  public final Object apply(Object value) {
    switch(this.kind) {
      case 0: {
        Integer accountId = (Integer)value;
        // An id with no matching account maps to the empty string. When ids repeat, the first
        // match wins.
        String accountName = "";
        for (AccountKey account : (List<AccountKey>) this.operand) {
          if (androidx.datastore.preferences.core.c_2.x(accountId, account.accountId)) {
            accountName = account.accountName;
            break;
          }
        }
        return accountName;
      }
      case 1:
        // The date is widened to a DateTime so the period gets a start time, with its duration
        // taken from operand.
        return new Period(new DateTime((Date) value), (TemporalAmount) this.operand);
      case 2:
        return ((ComponentValidator)this.operand).validate((VAlarm)value);
      case 3:
        return TypeSupport.typeOf((Expression)value, ((VisitContext)this.operand).scope.owner);
      case 4: {
        TypeInferrer inferrer = (TypeInferrer)this.operand;
        Expression expression = (Expression)value;
        // Untyped expressions return the unknown type without running inference.
        return TypeInferrer.isUntyped(expression)
                ? TypeSupport.UNKNOWN_TYPE
                : inferrer.resolveType(inferrer.inferType(expression), expression);
      }
      default:
        // Reads the schema's "type" array and collects one result per entry into a list sized to
        // that array, then hands the list to a new builder.
        KeywordLoader schema = (TypeKeywordLoader) this.operand;
        String key = "type";
        JsonArray type = (JsonArray)schema.get(key).value();
        ArrayList<org.everit.json.schema.o_2> arrayList = new ArrayList<>(type.items.size());
        DispatchRunnable dispatcher =
                new DispatchRunnable(schema, 6, arrayList);
        for(int i = 0; i < type.items.size(); ++i) {
          dispatcher.collectResult(type.get(i));
        }
        org.everit.json.schema.c_2.d_2 builder = new org.everit.json.schema.c_2.d_2();
        builder.k = arrayList;
        builder.j = org.everit.json.schema.c_2.n;
        return builder;
    }
  }
}
