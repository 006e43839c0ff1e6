/*
 * Maps one value to another in a single Function, with the case fixed by the integer type given at
 * construction. Inputs include calendar events, iCalendar values, Groovy generics and parameters,
 * source positions, JSON schema objects and ErrorCollector. Each case casts the input to the class
 * it expects, so a mismatched input throws ClassCastException. Cases 16 and 17 leave the switch
 * and return through the shared return at the end; every type outside 0 to 19 takes the default
 * case and returns getMessages().
 */
package app.calendar.wrappers;

import app.ast.AstBuilder;
import app.ast.node.ConstantNode;
import ast.SourcePosition;
import app.index.NameIndex;
import app.schema.ErrorCollector;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.ArrayList;
import java.util.function.Function;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.property.DateProperty;

import org.everit.json.schema.ValidationException;
import org.everit.json.schema.EnumSchema;
import org.everit.json.schema.Schema;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.GenericsType;
import org.codehaus.groovy.ast.Parameter;

public final class ModelMapper implements Function {

    /**
     * Chosen once at construction; apply switches on it on every call.
     */
    public final int type;

    public ModelMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.type) {
            case 0:
                return ((EventInfo) o).getSortOrderType();
            case 1:
                return ((DateList) o).stream();
            case 2:
                return ((Period) o).toString();
            case 3:
                return ((DateProperty) o).getDate();
            case 4:
                // Converts the iCalendar weekday to its java.util.Calendar day-of-week constant.
                return WeekDay.getCalendarDay((WeekDay) o);
            case 5:
                return ((ConstantNode) o).value;
            case 6:
                {
                    GenericsType argument = (GenericsType) o;
                    ClassNode bound;
                    // A wildcard resolves to its lower bound, otherwise to its first upper bound,
                    // otherwise to the generics type itself. For example, ? super Number gives
                    // Number, ? extends CharSequence gives CharSequence, and a plain String
                    // argument gives String.
                    if (argument.isWildcard()) {
                        bound = argument.getLowerBound();
                        if (bound != null) {
                            return bound;
                        }
                        ClassNode[] upperBounds = argument.getUpperBounds();
                        if (upperBounds != null) {
                            return upperBounds[0];
                        }
                    }
                    bound = argument.getType();
                    return bound;
                }
            case 7:
                {
                    Parameter field = (Parameter) o;
                    // Rebuilds the parameter with the same name and the cleaned type, and gives it
                    // no default value.
                    ClassNode fieldType = cleanType(field.getType());
                    return AstBuilder.createParameter(field.getName(), fieldType, null);
                }
            case 8:
                {
                    SourcePosition position = (SourcePosition) o;
                    return new NameIndex.Entry(position.getName(), position.getLine());
                }
            // Cases 9 and 10 ignore the input and return a new mutable list on each call.
            case 9:
                return new ArrayList<>(4);
            case 10:
                return new ArrayList<>();
            case 11:
                // Wraps the class node as a generics type with neither upper nor lower bounds.
                return new GenericsType((ClassNode) o, null, null);
            case 12:
                return ((SourcePosition) o).getEndColumn();
            case 13:
                return ((SourcePosition) o).getLine();
            case 14:
                // EnumSchema.toJavaValue is package-private: an enum schema built from the value
                // holds the same conversion.
                return EnumSchema.builder().possibleValue(o).build().getPossibleValuesAsList().get(0);
            case 15:
                return ((ValidationException) o).toJSON();
            // Case 16 returns the input unchanged through the shared return.
            case 16:
                break;
            case 17:
                // Returns whatever build() yields through the shared return below.
                o = ((Schema.Builder<?>) o).build();
                break;
            case 18:
                return ((ErrorCollector) o).getData();
            // Cases 18 and 19 both return getData().
            case 19:
                return ((ErrorCollector) o).getData();
            default:
                return ((ErrorCollector) o).getMessages();
        }
        return o;
    }

    // Verifier.cleanType is private: the plain node reference, kept as an array type for arrays.
    private static ClassNode cleanType(ClassNode type) {
        if (type.isArray()) return cleanType(type.getComponentType()).makeArray();
        return type.getPlainNodeReference();
    }
}
