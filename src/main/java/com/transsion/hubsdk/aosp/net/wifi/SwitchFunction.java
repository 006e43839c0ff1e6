/*
 * Packs eighteen small one-argument functions, plus a fallback, into one Function class. An
 * integer selector fixed at construction chooses which body apply runs. Each branch casts the
 * argument to the type its caller must pass and returns a value derived from it, such as a stream,
 * a parsed month, a name, a resolved type or a fresh list. Passing the wrong type for the chosen
 * selector fails with ClassCastException at the cast. The final selector is the only state, so
 * each instance serves a single purpose.
 */
package com.transsion.hubsdk.aosp.net.wifi;

import ast.FieldNode;
import ast.SourcePosition;

import groovy.transform.AnnotationCollectorMode;

import config.Config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;

import org.apache.groovy.ast.tools.ClassNodeUtils;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.Month;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.validate.ComponentContainerRuleSet;
import net.fortuna.ical4j.validate.component.VEventValidator;
import net.fortuna.ical4j.validate.ValidationResult;

import org.codehaus.groovy.runtime.wrappers.Wrapper;

import org.apache.groovy.parser.antlr4.GroovyParser;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.PropertyNode;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.reflection.CachedClass;
import org.codehaus.groovy.transform.stc.StaticTypesMarker;
import org.everit.json.schema.ValidationException;

public final class SwitchFunction implements Function {
    /**
     * Values 0 to 17 pick a named branch; any other value, negatives included, falls to the
     * default unwrap branch.
     */
    public final int selector;

    public SwitchFunction(int i) {
        this.selector = i;
    }

    // The selector picks which function body this instance runs.
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return TranAospWifiManager.mapEntry(obj);
            case 1:
                return ((DateList) obj).stream();
            case 2:
                return Month.parse((String) obj);
            case 3:
                return ((Property) obj).getParameters();
            case 4:
                // Returns a stream over the entries rather than the entries collection itself.
                return ((ValidationResult) obj).getEntries().stream();
            case 5:
                GroovyParser.PathElementContext parsedContext = (GroovyParser.PathElementContext) obj;
                return parsedContext;
            case 6:
                GroovyParser.CommandArgumentContext parsedMember = (GroovyParser.CommandArgumentContext) obj;
                return parsedMember;
            case 7:
                return ((PropertyNode) obj).getName();
            case 8:
                return ClassNodeUtils.formatTypeName((ClassNode) obj);
            case 9:
                return ((FieldNode) obj).type.resolve();
            case 10:
                CachedClass cachedClass = (CachedClass) obj;
                return new ArrayList(4);
            case 11:
                return (AnnotationCollectorMode) obj;
            case 12:
                Expression variableExpression = (VariableExpression) obj;
                boolean configEnabled = Config.enabled;
                // Reads the type that static type checking stored under the INFERRED_TYPE key;
                // when none was recorded this is null, and the null still goes into the list.
                ClassNode typeReference = (ClassNode) variableExpression.getNodeMetaData(StaticTypesMarker.INFERRED_TYPE);
                ArrayList arrayList = new ArrayList(2);
                arrayList.add(typeReference);
                return arrayList;
            case 13:
                SourcePosition sourcePosition = (SourcePosition) obj;
                boolean configEnabled2 = Config.enabled;
                // Takes only the first entry's value; an empty entries array throws
                // ArrayIndexOutOfBoundsException.
                return sourcePosition.getEntries()[0].value;
            case 14:
                VariableExpression variableExpression2 = (VariableExpression) obj;
                boolean configEnabled3 = Config.enabled;
                return new LinkedList();
            case 15:
                // The simple name drops the package, so java.lang.String gives String.
                return ((Class) obj).getSimpleName();
            case 16:
                return ((Class) obj).getSimpleName();
            case 17:
                return ((ValidationException) obj).getMessage();
            default:
                return ((Wrapper) obj).unwrap();
        }
    }
}
