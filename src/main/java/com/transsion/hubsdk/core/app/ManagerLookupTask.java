/*
 * Wraps two objects and a kind so that a manager call can run later. The same object doubles as
 * the Verifier callback that adds a constructor for a shorter parameter list when a Groovy
 * constructor has default arguments. In call, the argument list is first rewritten so that
 * references to left-out parameters with constant defaults become casts of those constants. It is
 * then checked, and any remaining reference to a left-out defaulted parameter is a parse error.
 * Finally it is wrapped in a this(...) call that forms the body of the constructor added to the
 * class node. run picks one of five static calls by kind.
 */
package com.transsion.hubsdk.core.app;

import android.os.Bundle;

import com.transsion.hubsdk.api.app.TranTaskStackListener;
import com.transsion.hubsdk.api.view.inputmethod.ITranGlobalWritingListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;
import com.transsion.hubsdk.core.view.inputmethod.TranThubInputMethodManager;

import java.util.Arrays;
import java.util.ListIterator;
import java.util.stream.Collectors;

import org.apache.groovy.ast.tools.AnnotatedNodeUtils;
import org.apache.groovy.ast.tools.ClassNodeUtils;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.CodeVisitorSupport;
import org.codehaus.groovy.ast.ConstructorNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.Variable;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.CastExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.ConstructorCallExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.tools.GeneralUtils;
import org.codehaus.groovy.classgen.Verifier;
import org.codehaus.groovy.syntax.RuntimeParserException;

/**
 * This class has two roles. Through run it is a deferred two-argument manager call. Through call, the
 * same two fields hold a Verifier and a ClassNode instead.
 */
public final class ManagerLookupTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        Verifier.DefaultArgsAction {
    public ManagerLookupTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Only run reads kind. call ignores it and treats primary and secondary as Verifier and
     * ClassNode.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Expects primary to be the Verifier and secondary the ClassNode that receives the
     * constructor. method must be a ConstructorNode, because it is cast later. parameters is the
     * shorter list the new constructor declares, and argumentList, edited in place, becomes the
     * arguments of its this(...) call.
     */
    @Override
    public void call(ArgumentListExpression argumentList, Parameter[] parameters, MethodNode method) {
        Verifier generator = (Verifier) this.primary;
        ClassNode clNode = (ClassNode) this.secondary;
        // getClass() throws NullPointerException when primary is null, so a missing Verifier fails
        // before any argument is rewritten.
        generator.getClass();
        // A ListIterator is used so that set can replace the current argument in place while
        // iterating.
        ListIterator<Expression> li = argumentList.getExpressions().listIterator();
        while (li.hasNext()) {
            Expression value = li.next();
            if (value instanceof CastExpression) {
                // One level of CastExpression is unwrapped before the check. Deeper nesting is not unwrapped.
                value = ((CastExpression) value).getExpression();
            }
            if (value instanceof VariableExpression) {
                Variable accessedVariable = ((VariableExpression) value).getAccessedVariable();
                // Only references to parameters qualify. Local variables or fields with the same
                // name are left unchanged.
                if (accessedVariable instanceof Parameter) {
                    Parameter candidate = (Parameter) accessedVariable;
                    // Simple default values replace the reference to a parameter that is no longer present
                    if (candidate.hasInitialExpression() && !Arrays.asList(parameters).contains(candidate) && candidate.getInitialExpression() instanceof ConstantExpression) {
                        // li.nextIndex() - 1 is the index of the entry just returned by next().
                        // For example, after the third next() it is 2, so the entry at position 2
                        // of method.getParameters() is used. It needs at least as many entries as
                        // the argument list.
                        li.set(GeneralUtils.castX(method.getParameters()[li.nextIndex() - 1].getType(), candidate.getInitialExpression()));
                    }
                }
            }
        }
        // Second pass after the rewrite. A reference that still points at a defaulted parameter
        // absent from parameters cannot be satisfied, for example one whose default is not a
        // constant. The visitor descends into nested expressions, so such references inside larger
        // expressions are caught too.
        new CodeVisitorSupport() {
            @Override
            public void visitVariableExpression(VariableExpression e) {
                if (e.getAccessedVariable() instanceof Parameter) {
                    Parameter p = (Parameter) e.getAccessedVariable();
                    if (p.hasInitialExpression() && !Arrays.asList(parameters).contains(p)) {
                        // The message shows the class's simple name and the formatted types of the
                        // new parameters, joined by commas without spaces, for example
                        // Foo(int,String), and is reported against method.
                        throw new RuntimeParserException(String.format(
                                "The generated constructor \"%s(%s)\" references parameter '%s' which has been replaced by a default value expression.",
                                clNode.getNameWithoutPackage(),
                                Arrays.stream(parameters).map(Parameter::getType).map(ClassNodeUtils::formatTypeName).collect(Collectors.joining(",")),
                                p.getName()), method);
                    }
                }
            }
        }.visitArgumentlistExpression(argumentList);
        // The rewritten arguments become a this(...) call, so the new constructor delegates to
        // another constructor of the same class.
        ExpressionStatement expressionStatement = new ExpressionStatement(new ConstructorCallExpression(ClassNode.THIS, argumentList));
        ConstructorNode castMethod = (ConstructorNode) method;
        // The new method takes the original's modifiers and exceptions, the given parameters, and a body
        // made of one statement.
        ConstructorNode generated = clNode.addConstructor(castMethod.getModifiers(), parameters,
                castMethod.getExceptions(), expressionStatement);
        // Tags the node with DEFAULT_PARAMETER_GENERATED set to true, which getNodeMetaData can
        // read back under that key.
        generated.putNodeMetaData("DEFAULT_PARAMETER_GENERATED", Boolean.TRUE);
        AnnotatedNodeUtils.markAsGenerated(clNode, generated, false);
        // Anonymous inner classes created in the arguments now sit inside the new constructor, so
        // their enclosing method is pointed at it.
        expressionStatement.visit(new CodeVisitorSupport() {
            @Override
            public void visitConstructorCallExpression(ConstructorCallExpression call) {
                if (call.isUsingAnonymousInnerClass()) {
                    call.getType().setEnclosingMethod(generated);
                }
                // Calling super keeps the traversal going into the call's arguments, so anonymous
                // classes nested deeper are also re-pointed.
                super.visitConstructorCallExpression(call);
            }
        });
    }

    @Override
    public Object run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // kind comes from the three-argument constructor or is fixed at 3 by the two-String one.
        // Casts follow kind alone, so a mismatched pair fails here with ClassCastException.
        switch (kind) {
            case 0:
                return TranThubActivityManager.runWithString((TranThubActivityManager) primary, (String) secondary);
            case 1:
                return TranThubActivityManager.runWithTaskStackListener((TranThubActivityManager) primary, (TranTaskStackListener) secondary);
            case 2:
                return TranThubResMonitorManager.runWithBundles((Bundle) primary, (Bundle[]) secondary);
            case 3:
                // Kind 3 reverses the usual order and passes secondary first, then primary.
                return TranThubTrancareManager.invokeGetDefaultFileContent((String) secondary, (String) primary);
            // Any kind other than 0 to 3 reaches the input-method call with its global writing
            // listener.
            default:
                return TranThubInputMethodManager.runWithGlobalWritingListener((TranThubInputMethodManager) primary, (ITranGlobalWritingListener) secondary);
        }
    }

    /**
     * The first argument goes to secondary and the second to primary, so
     * invokeGetDefaultFileContent receives them in the order given here.
     */
    public ManagerLookupTask(String secondary, String value) {
        this.kind = 3;
        this.secondary = secondary;
        this.primary = value;
    }
}
