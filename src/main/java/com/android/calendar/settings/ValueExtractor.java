/*
 * Single Function whose behavior is picked by kind. Most cases cast the input to one type and pull
 * out a value, such as a name, id, text form, stream or built schema. Kinds 9 and 17 to 19 ignore
 * the input and return a new empty collection. Kinds 22 to 24 unwrap everit JSON values through
 * reflection. Any kind not listed falls back to toString().
 */
package com.android.calendar.settings;

import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.local.LocalCalendarType;

import ast.FieldNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.GenericsType;
import org.codehaus.groovy.ast.ModuleNode;
import org.codehaus.groovy.ast.expr.Expression;
import groovy.lang.Tuple2;
import sqlsegment.SqlSegment;
import org.codehaus.groovy.classgen.asm.BytecodeHelper;
import uri.UriFormatter;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.validate.ValidationEntry;

import org.codehaus.groovy.ast.ImportNode;
import org.codehaus.groovy.control.ErrorCollector;
import org.everit.json.schema.loader.SpecificationVersion;

public final class ValueExtractor implements Function {

  public final int kind;

  public ValueExtractor(int kind) {
    this.kind = kind;
  }

  /** everit's loader JsonValue is package-private: its unwrap() is reached by reflection. */
  private static Object unwrap(Object value) {
    try {
      // The method is looked up on every call; a missing class or method is rethrown as
      // IllegalStateException wrapping the reflective cause.
      java.lang.reflect.Method method = Class.forName("org.everit.json.schema.loader.JsonValue").getDeclaredMethod("unwrap");
      // Needed because the target method is not public.
      method.setAccessible(true);
      return method.invoke(value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public final Object apply(Object value) {
    // The input must match the kind's cast, otherwise a ClassCastException is thrown.
    switch(this.kind) {
      case 0:
        return ((LocalCalendarType)value).getName();
      case 1:
        return ((Subscribe)value).getId();
      case 2:
        return ((SqlSegment)value).getSqlSegment();
      case 3: {
        String text = UriFormatter.format((URI)value);
        // The text is wrapped in double quotes, so abc becomes "abc"; a null result becomes an
        // empty quoted string.
        return text != null ? "\"" + text + "\"" : "\"\"";
      }
      case 4:
        return androidx.datastore.preferences.core.c_2.W((String)value);
      case 5:
        return ((Property)value).toString();
      case 6:
        return ((WeekDay)value).toString();
      case 7:
        return ((ValidationEntry)value).getContext();
      case 8:
        return (String)((Tuple2)value).getV1();
      case 9:
        // Kinds 9 and 17 return a new insertion-ordered set and kinds 18 and 19 a new LinkedList,
        // so each call gets its own collection.
        return new LinkedHashSet<>();
      case 10:
        return ((ImportNode)value).getAlias();
      case 11:
        return "[" + ((Expression)value).getText() + "]";
      case 12:
        // Returns the expression node itself, whereas kind 14 returns that node's text.
        return ((FieldNode)value).expression;
      case 13:
        return BytecodeHelper.getClassInternalName((ClassNode)value);
      case 14:
        return ((FieldNode)value).expression.getText();
      case 15:
        // Returns a lazy stream over the module's classes rather than a copied list.
        return ((ModuleNode)value).getClasses().stream();
      case 16:
        return (GenericsType)((Map.Entry)value).getValue();
      case 17:
        return new LinkedHashSet<>();
      case 18:
        return new LinkedList<>();
      case 19:
        return new LinkedList<>();
      case 20:
        return ((org.codehaus.groovy.control.CompilationUnit)value).getTransformLoader();
      case 21:
        return ((ErrorCollector)value).getConfiguration();
      case 22:
        return unwrap(value);
      case 23:
        return unwrap(value);
      case 24:
        return unwrap(value);
      case 25:
        return ((org.everit.json.schema.Schema.Builder<?>)value).build();
      case 26:
        return ((org.everit.json.schema.Schema.Builder<?>)value).build();
      case 27:
        // An unknown meta-schema URL throws IllegalArgumentException, and the message names the
        // URL.
        return SpecificationVersion.lookupByMetaSchemaUrl((String)value)
                .orElseThrow(() -> new IllegalArgumentException(String.format(
                        "could not determine schema version: no meta-schema is known with URL [%s]", value)));
      default:
        return value.toString();
    }
  }
}
