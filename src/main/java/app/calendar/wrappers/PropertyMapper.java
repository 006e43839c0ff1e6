/*
 * Maps one value to a related property in a single Function, with the case fixed by the type given
 * at construction. Inputs include event begin times, SQL predicates, iCalendar properties and
 * parameters, Groovy parser contexts, AST statements and parameters, tuples, sets and
 * ErrorCollector. Each case casts the input, so a mismatched input throws ClassCastException, and
 * every type outside 0 to 20 takes the default case and returns getNodes().
 */
package app.calendar.wrappers;

import app.ast.AstBuilder;
import app.ast.node.MemberNode;
import ast.SourcePosition;
import app.schema.ErrorCollector;
import app.sql.SqlPredicate;

import com.transsion.calendar.events.bean.EventInfo;

import groovy.lang.Tuple2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.function.Function;

import net.fortuna.ical4j.model.LocationType;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.PropertyCodec;

import org.apache.commons.codec.EncoderException;

import org.apache.groovy.parser.antlr4.GroovyParser;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.Statement;

public final class PropertyMapper implements Function {

    /**
     * Set once at construction; apply switches on it on every call.
     */
    public final int type;

    public PropertyMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        int type = this.type;
        // Case 13 returns this null when the statement is not an expression statement.
        Expression noExpression = null;
        switch (type) {
            case 0:
                return ((EventInfo) o).getBegin();
            case 1:
                // Case 1 works on any object, while a null input throws NullPointerException.
                return o.toString();
            case 2:
                return ((SqlPredicate) o).getSqlSegment();
            case 3:
                // Cases 3 and 4 read the periods and the dates of the same RDate.
                return ((RDate) o).getPeriods();
            case 4:
                return ((RDate) o).getDates();
            case 5:
                return ((LocationType) o).toString();
            case 6:
                return ((Parameter) o).getName();
            case 7:
                return ((Property) o).getName();
            case 8:
                {
                    String value = (String) o;
                    try {
                        // Encodes the text through the shared PropertyCodec instance.
                        value = PropertyCodec.INSTANCE.encode(value);
                    } catch (EncoderException e) {
                        // keep the raw value when it cannot be encoded
                    }
                    return value;
                }
            case 9:
                return ((Sequence) o).getName();
            case 10:
                {
                    GroovyParser.MemberDeclarationContext context = (GroovyParser.MemberDeclarationContext) o;
                    return (GroovyParser.MethodDeclarationContext) context.methodDeclaration();
                }
            case 11:
                return ((MemberNode) o).target;
            case 12:
                {
                    org.codehaus.groovy.ast.Parameter field = (org.codehaus.groovy.ast.Parameter) o;
                    // Rebuilds the parameter from its origin type rather than getType(), keeping
                    // its name and giving it no default value.
                    return AstBuilder.createParameter(field.getName(), field.getOriginType(), null);
                }
            case 13:
                {
                    Statement statement = (Statement) o;
                    return statement instanceof ExpressionStatement ? ((ExpressionStatement) statement).getExpression() : noExpression;
                }
            case 14:
                return (SourcePosition) ((Tuple2) o).getV1();
            case 15:
                // Returns a read-only view, so later changes to the input set still show through
                // it.
                return Collections.unmodifiableSet((Set) o);
            case 16:
                // Ignores the input and returns a new empty list with an initial capacity of four.
                return new ArrayList<>(4);
            case 17:
                return ((Expression) o).getType();
            case 18:
                return ((ErrorCollector) o).getData();
            case 19:
                return ((Class) o).getSimpleName();
            case 20:
                // Returns a copy made by ErrorCollector.copy, while case 18 and the default return
                // the collector's data and nodes.
                return ErrorCollector.copy((ErrorCollector) o);
            default:
                return ((ErrorCollector) o).getNodes();
        }
    }
}
