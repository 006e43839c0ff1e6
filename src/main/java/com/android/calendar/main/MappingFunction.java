/*
 * One Function class whose kind, fixed at construction, picks one of twenty unrelated conversions:
 * cases 0 to 18, and the default for any other kind. Each case casts its argument, so a kind used
 * on the wrong element type throws ClassCastException. Cases 8, 9 and 14 build a new object on
 * every call, and the rest read a value from the argument or convert it.
 */
package com.android.calendar.main;

import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.function.Function;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.Month;

import org.apache.groovy.parser.antlr4.GroovyParser;
import org.apache.groovy.parser.antlr4.util.PositionConfigureUtils;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.vmplugin.v8.IndyInterface;

import calendar.account.AccountKey;
import app.calendar.events.SubscribeCardItem;
import meta.Annotation;
import parsed.ParsedValue;
import sqlsegment.SqlSegment;
import org.json.JSONObject;

public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object x) {
        switch (kind) {
            case 0:
                return ((SubscribeCardItem)x).subscribe;
            case 1:
                return ((AccountKey)x).accountName;
            case 2:
                // A null argument gives the text "null", not an exception.
                return String.valueOf(x);
            case 3:
                return ((SqlSegment)x).getSqlSegment();
            case 4:
                // Returns a Stream, not a value, so it fits flatMap.
                return ((DateList)x).stream();
            case 5:
                return ((Month)x).toString();
            case 6:
                // The local date-time just before the offset changes.
                return ((ZoneOffsetTransition)x).getDateTimeBefore();
            case 7:
                return ((GroovyParser.QualifiedNameElementContext)x).getText();
            case 8: {
                Expression expression = (Expression) x;
                ExpressionStatement estmt = new ExpressionStatement(expression);
                // The statement takes the expression's source position, so errors reported on it
                // point at the expression.
                PositionConfigureUtils.configureAST(estmt, expression);
                return estmt;
            }
            case 9:
                // The argument is ignored, and each call gives a new empty list, as
                // computeIfAbsent needs.
                return new ArrayList();
            case 10:
                return ((Expression)x).getText();
            case 11:
                return ((Parameter)x).getType();
            case 12:
                // The type name of the first parameter; a method with no parameters throws
                // ArrayIndexOutOfBoundsException.
                return ((MethodNode) x).getParameters()[0].getType().getName();
            case 13:
                return ((Annotation)x).name;
            case 14:
                return new VariableExpression((Parameter) x);
            case 15:
                return ((IndyInterface.CallType)x).getCallSiteName();
            case 16:
                // Wraps the string in double quotes and escapes it for JSON.
                return JSONObject.quote((String)x);
            case 17:
                // Cases 17, 18 and the default read the value, the key and the type of a
                // ParsedValue.
                return ((ParsedValue)x).getValue();
            case 18:
                return ((ParsedValue)x).getKey();
            default:
                return ((ParsedValue)x).getType();
        }
    }
}
