/*
 * Function chosen by kind that maps each value using a fixed operand. It turns an account id into
 * its account name, a start date into a period of the operand's length, and an alarm into its
 * validation result. It also turns an expression into its type, and by default a schema with a
 * type array into an anyOf of one schema per type.
 */
package com.android.calendar.settings;

import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.validate.ComponentValidator;

import calendar.account.AccountKey;
import com.transsion.calendar.model.callbacks.DispatchRunnable;
import org.codehaus.groovy.ast.expr.Expression;
import org.everit.json.schema.CombinedSchema;
import org.everit.json.schema.Schema;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONArray;
import org.json.JSONObject;
import scope.VisitContext;
import typing.TypeInferrer;
import typing.TypeSupport;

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
        // An id with no matching account maps to the empty string; the first matching account
        // wins.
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
        // The date becomes a DateTime so the period starts at that instant and lasts for the
        // operand's amount.
        return new Period(new DateTime((Date) value), (TemporalAmount) this.operand);
      case 2:
        return ((ComponentValidator)this.operand).validate((VAlarm)value);
      case 3:
        return TypeSupport.typeOf((Expression)value, ((VisitContext)this.operand).scope.owner);
      case 4: {
        TypeInferrer inferrer = (TypeInferrer)this.operand;
        Expression expression = (Expression)value;
        // Untyped expressions return UNKNOWN_TYPE at once, without running inference.
        return TypeInferrer.isUntyped(expression)
                ? TypeSupport.UNKNOWN_TYPE
                : inferrer.resolveType(inferrer.inferType(expression), expression);
      }
      default: {
        // Reads the schema's "type" array and collects one result per entry into a list sized to
        // that array, then hands the list to a new anyOf builder. The loader's type extractor is
        // package-private: operand is the schema JSON, and each entry is loaded through
        // SchemaLoader from a copy of the schema narrowed to that one type.
        JSONObject schema = (JSONObject) this.operand;
        String key = "type";
        // optJSONArray gives null when "type" is absent or not an array, so this branch needs an
        // array there.
        JSONArray type = schema.optJSONArray(key);
        ArrayList<Schema> arrayList = new ArrayList<>(type.length());
        for(int i = 0; i < type.length(); ++i) {
          // A fresh map for each entry keeps every narrowed copy independent of the others.
          Map<String, Object> narrowed = new HashMap<>();
          for (Iterator<String> names = schema.keys(); names.hasNext(); ) {
            String name = names.next();
            narrowed.put(name, schema.opt(name));
          }
          // For example, type ["string","null"] gives one copy with type "string" and another with
          // type "null".
          narrowed.put(key, type.opt(i));
          // load() yields a schema builder, so build() is what produces the Schema added to the
          // list.
          arrayList.add(SchemaLoader.builder().schemaJson(narrowed).build().load().build());
        }
        return CombinedSchema.anyOf(arrayList);
      }
    }
  }
}
