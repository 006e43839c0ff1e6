/*
 * Predicate chosen by kind that tests each value against a fixed operand. The tests are
 * subscription type or id equality, a language check, period inclusion and day-of-week match. For
 * iCalendar containers it checks whether a name has more than one component or parameter, or any
 * property. Unlisted kinds test whether the value, a Class, accepts the operand as an instance.
 */
package com.android.calendar.settings;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import entity.HistoryItem;

import java.util.Calendar;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.Property;

public final class ValueFilter implements Predicate {
  public final int kind;
  public final Object operand;

  public ValueFilter(int kind, Object operand) {
    this.kind = kind;
    this.operand = operand;
  }

  @Override
  public final boolean test(Object value) {
    switch(this.kind) {
      case 0:
        return ((Subscribe)value).getType() == ((Subscribe)this.operand).getType();
      case 1:
        return ((Subscribe)value).getId() == (Integer)this.operand;
      case 2:
        return androidx.datastore.preferences.core.c_2.Q((String)this.operand, ((HistoryItem)value).lang);
      case 3:
        return ((Period)this.operand).includes((Date)value);
      case 4:
        // Field 7 is Calendar.DAY_OF_WEEK; with the operand on a Tuesday (3), only the value 3
        // passes.
        return ((Calendar)this.operand).get(7) == (Integer)value;
      case 5:
        // Passes only when two or more components share the name; a single match gives false.
        return ((net.fortuna.ical4j.model.ComponentContainer<?>)this.operand).getComponents((String)value).size() > 1;
      case 6:
        return ((net.fortuna.ical4j.model.PropertyContainer)this.operand).getProperty((String)value) != null;
      case 7:
        // As with kind 5, one matching parameter gives false; it takes at least two.
        return ((Property)this.operand).getParameters((String)value).size() > 1;
      default:
        // The loader's JsonValue multiplexer is package-private: operand is the raw JSON value
        // whose type is tested.
        return ((Class)value).isInstance(this.operand);
    }
  }
}
