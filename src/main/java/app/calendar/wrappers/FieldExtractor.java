/*
 * Extracts one field or derived value from its input in a single Function, with the case fixed by
 * the type passed at construction. Inputs include calendar events, subscriptions, iCalendar dates
 * and properties, Groovy parser and AST nodes, and ErrorCollector. Each case casts the input to
 * the class it expects, so a mismatched input throws ClassCastException. Every type outside 0 to
 * 21, negatives included, takes the default case and returns getMessages().
 */
package app.calendar.wrappers;

import app.ast.node.MemberNode;
import app.calendar3.ExtendedProperty;
import app.schema.ErrorCollector;

import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.events.bean.EventInfo;

import groovy.lang.Tuple3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.validate.ValidationEntry;

import org.apache.groovy.parser.antlr4.GroovyParser;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.reflection.CachedClass;

public final class FieldExtractor implements Function {

    /**
     * Set once; apply switches on it on every call.
     */
    public final int type;

    public FieldExtractor(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.type) {
            case 0:
                return ((EventInfo) o).getStartDay();
            // Cases 1 and 2 return the same subscription id, and cases 20 and 21 both return
            // items().
            case 1:
                return ((Subscribe) o).getId();
            case 2:
                return ((Subscribe) o).getId();
            case 3:
                // Returns a new ExtendedProperty built from the input, not the input itself.
                return new ExtendedProperty((ExtendedProperty) o);
            case 4:
                return ((CachedClass) o).getName();
            case 5:
                return ((RDate) o).getDates();
            case 6:
                // Cases 6 and 9 return streams, which a caller can consume only once.
                return ((DateList) o).stream();
            case 7:
                return ((Date) o).toString();
            case 8:
                return ((DateProperty) o).getName();
            case 9:
                return ((Set) o).stream();
            case 10:
                return ((ValidationEntry) o).getMessage();
            case 11:
                return (List) ((Tuple3) o).getV2();
            case 12:
                return (GroovyParser.MemberDeclarationContext) ((GroovyParser.ClassBodyDeclarationContext) o)
                        .memberDeclaration();
            case 13:
                // Returns the array length boxed as an Integer, for example 3 for a three-element
                // array.
                return ((Object[]) o).length;
            case 14:
                // Ignores the input and returns a new empty list with an initial capacity of two.
                return new ArrayList<>(2);
            case 15:
                return new ClassExpression((ClassNode) o);
            case 16:
                {
                    Parameter field = (Parameter) o;
                    // Unlike case 18, which returns the parameter's type node as is, this returns
                    // its plain node reference.
                    return field.getType().getPlainNodeReference();
                }
            case 17:
                return ((MemberNode) o).body;
            case 18:
                return ((Parameter) o).getType();
            case 19:
                return ((ErrorCollector) o).getNodes();
            case 20:
                return ((ErrorCollector) o).items();
            case 21:
                return ((ErrorCollector) o).items();
            default:
                return ((ErrorCollector) o).getMessages();
        }
    }
}
