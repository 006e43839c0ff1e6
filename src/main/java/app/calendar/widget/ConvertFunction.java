/*
 * Gathers many unrelated one-argument conversions behind a single Function, picked by the integer
 * kind fixed when the instance is built. apply casts its argument to the type its case expects and
 * returns a value read from it, a copy, a stream or a Groovy AST node, so an argument of the wrong
 * type throws ClassCastException. Any kind outside 0 to 24, negatives included, falls to the
 * default branch.
 */
package app.calendar.widget;

import ast.AstNode;
import ast.FieldNode;

import constants.TupleConstants;

import groovy.lang.Tuple2;
import groovy.lang.Tuple3;

import groovyjarjarantlr4.v4.runtime.tree.TerminalNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.PeriodList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.component.Available;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.validate.ComponentContainerRuleSet;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.validate.ValidationEntry;
import net.fortuna.ical4j.validate.component.VToDoValidator;
import net.fortuna.ical4j.validate.ValidationResult;

import records.RecordView;

import org.everit.json.schema.ValidationException;

import org.apache.groovy.parser.antlr4.GroovyParser;
import org.apache.groovy.parser.antlr4.util.PositionConfigureUtils;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.GenericsType;
import org.codehaus.groovy.ast.ImportNode;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.MapEntryExpression;
import org.codehaus.groovy.ast.expr.SpreadMapExpression;

import sqlsegment.SqlSegment;

import app.calendar3.Reminder;
import calendar.widget.ListItem;
import calendar.widget.WidgetEventInfo;

/**
 * 类型转换函数
 */
public final class ConvertFunction implements Function{

    /**
     * Selects the branch of apply; it is final, so one instance always performs the same
     * conversion.
     */
    public final int kind;

    public ConvertFunction(int i) {
        this.kind = i;
    }

    /** Groovy's StaticTypeCheckingSupport.makeRawType is private: it is reached by reflection. */
    private static ClassNode makeRawType(ClassNode type) {
        try {
            // The Method is looked up again on every call, and setAccessible lets the private
            // static method be invoked with a null receiver. Any lookup or invocation failure,
            // including an exception thrown inside makeRawType itself, surfaces as
            // IllegalStateException.
            java.lang.reflect.Method method = org.codehaus.groovy.transform.stc.StaticTypeCheckingSupport.class
                    .getDeclaredMethod("makeRawType", ClassNode.class);
            method.setAccessible(true);
            return (ClassNode) method.invoke(null, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // unused static reads below only trigger class initialization
        switch (this.kind) {
            case 0:
                ListItem item = (ListItem) obj;
                // Narrows to WidgetEventInfo or yields null, so a stream mapped with kind 0 can
                // drop the other ListItems when filtered with FilterPredicate kind 0, which keeps
                // only non-null values.
                return item instanceof WidgetEventInfo ?(WidgetEventInfo)item:null;
            case 1:
                //拷贝
                return new Reminder((Reminder)obj);
            case 2:
                //获取SqlSegment
                return ((SqlSegment)obj).getSqlSegment();
            case 3:
                return ((ExDate)obj).getDates();
            case 4:
                return ((PeriodList)obj).stream();
            case 5:
                return ((Component)obj).toString();
            case 6:
                return ((Integer)obj).toString();
            case 7:
                return ((Parameter)obj).toString();
            case 8:
                // Returns the java.util.Calendar day-of-week constant for the WeekDay, e.g.
                // Calendar.MONDAY for MO.
                return WeekDay.getCalendarDay((WeekDay) obj);
            case 9:
                Property property = (Property) obj;
                ComponentValidator<Available> availableValidator = ComponentValidator.AVAILABLE;
                // Validates the property itself and keeps only the list of entries from the
                // result.
                return property.validate().getEntries();
            case 10:
                return ((ValidationEntry)obj).getSeverity();
            case 11:
                ValidationResult validation = (ValidationResult) obj;
                return validation.getEntries().stream();
            case 12:
                MapEntryExpression wrapper = (MapEntryExpression)obj;
                Expression inner = wrapper.getKeyExpression();
                // The entry is dropped only when its key is a SpreadMapExpression; any other key
                // keeps its entry.
                return inner instanceof SpreadMapExpression ? inner : wrapper;
            case 13:
                // Takes the first element of a Tuple3, whereas kind 15 takes the second element of
                // a Tuple2; in both cases the cast throws if that element is not an Expression.
                return (Expression)((Tuple3)obj).getV1();
            case 14:
                //获取文本
                return ((GroovyParser.QualifiedNameElementContext)obj).getText();
            case 15:
                return (Expression)((Tuple2)obj).getV2();
            case 16:
                TerminalNode identifierToken = (TerminalNode) obj;
                // The first character of the token text is dropped, e.g. text "xabc" becomes the
                // constant "abc", and a token with empty text throws
                // StringIndexOutOfBoundsException. configureAST then copies the token's source
                // position onto the new constant.
                ConstantExpression ret = new ConstantExpression(identifierToken.getText().substring(1),false);
                PositionConfigureUtils.configureAST(ret, identifierToken);
                return ret;
            case 17:
                return (ImportNode)obj;
            case 18:
                return ((Class)obj).getName();
            case 19:
                AstNode node = (AstNode) obj;
                Tuple3<String, String, String> zip = TupleConstants.nameTuple;
                return new ArrayList();
            case 20:
                String text = (String) obj;
                return new LinkedList();
            case 21:
                GenericsType parameterNode = (GenericsType)obj;
                // The type is made raw only when the parameter is a placeholder.
                return parameterNode.isPlaceholder() ?makeRawType(parameterNode.getType()):parameterNode.getType();
            case 22:
                return ((FieldNode)obj).value;
            case 23:
                ValidationException exception = (ValidationException) obj;
                // getAllMessages gathers the messages of this exception and of its nested causing
                // exceptions, so a schema failure with several violations yields one string per
                // violation.
                return exception.getAllMessages().stream();
            case 24:
                return ((RecordView)obj).primaryValue();
            default:
                // Reached by every kind not matched above, including 25 and any negative value.
                return ((RecordView)obj).secondaryValue();
        }
    }
}
