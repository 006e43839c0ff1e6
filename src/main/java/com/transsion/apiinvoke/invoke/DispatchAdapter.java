/*
 * A single final class implements four callback interfaces, and every method reads the same target
 * and argument fields with its own casts. response forwards an api result to
 * ApiRequest.dispatchCallback, run switches on kind to call one of two static helpers, doWith
 * stores a cache entry, and call generates a Groovy method that fills in default parameter values
 * and delegates to the full method. Only run reads kind. The other methods depend on the creator
 * passing a target and an argument of the types their casts expect; with any other types the casts
 * throw ClassCastException.
 */
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.api.view.inputmethod.ITranStylusKeyListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.hardware.input.TranThubInputManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.apache.groovy.ast.tools.AnnotatedNodeUtils;
import org.codehaus.groovy.ast.AnnotationNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.CodeVisitorSupport;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.VariableScope;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.CastExpression;
import org.codehaus.groovy.ast.expr.ClosureExpression;
import org.codehaus.groovy.ast.expr.ConstructorCallExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.ReturnStatement;
import org.codehaus.groovy.ast.tools.GeneralUtils;
import org.codehaus.groovy.classgen.Verifier;
import org.codehaus.groovy.runtime.memoize.EvictableCache;
import org.codehaus.groovy.syntax.RuntimeParserException;
import org.jetbrains.annotations.NotNull;

/**
 *  多个回调接口的共用实现，由 kind 选择 {@link #run()} 的行为
 *  {@link ApiRequest#invokeAsync(ApiCallback)} 使用它转发异步结果
 */
@SuppressWarnings("all")
public final class DispatchAdapter 
        implements ApiCallback, TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        Verifier.DefaultArgsAction,
        EvictableCache.Action {
    
    /**
     * Read only by run: 1 selects the stylus key listener call and any other value selects the
     * cloud engine callback call. ApiRequest.invokeAsync passes 0.
     */
    public final int kind;
    /**
     * Cast differently by each entry point: to ApiRequest in response, to Verifier in call, to
     * TranThubInputManager or String in run, and used as the cache key in doWith.
     */
    public final Object target;
    /**
     * Cast to ApiCallback in response, to ClassNode in call, to a listener or callback type in
     * run, and used as the cache value in doWith.
     */
    public final Object argument;

    public DispatchAdapter(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        }


@Override
    public final void call(@NotNull ArgumentListExpression args, @NotNull
    Parameter[] parameters, @NotNull MethodNode method) {
        // target is the Verifier and argument is the class node that receives the generated
        // method. The Verifier is not used after this cast.
        Verifier classGenFacade = ((Verifier) target);
        ClassNode curType = (ClassNode) argument;
            // new block statement holding the call to the original method
            BlockStatement newCode = new BlockStatement();
            String methodName = method.getName();
            int modifiers = method.getModifiers();
            ClassNode returnType = method.getReturnType();
            ClassNode[] exceptions = method.getExceptions();
            // The new method has the original name, modifiers, return type and exceptions but the
            // shorter parameter list. Its body, newCode, starts empty and is filled below.
            MethodNode newMethodNode = new MethodNode(methodName, modifiers, returnType, parameters, exceptions, newCode);

            // preserve the target type
            final ClassNode target = curType;

            // A method with this name and reduced parameter list already in the class would clash
            // with the generated one, so compilation fails with the original method as the error
            // location.
            if (target.getDeclaredMethod(method.getName(), parameters) != null) {
                String msg = "The method with default parameters \"" +
                        method.getTypeDescriptor() +
                        "\" defines a method \"" +
                        newMethodNode.getTypeDescriptor() +
                        "\" that is already defined.";
                throw new RuntimeParserException(msg, method);
            }
            List<AnnotationNode> annotations = method.getAnnotations();
            if (annotations != null && !annotations.isEmpty()) {
                newMethodNode.addAnnotations(annotations);
            }

            // set anno and type params
            newMethodNode.setGenericsTypes(method.getGenericsTypes());

            // references to parameters that have been removed get a local variable in the new code
            new CodeVisitorSupport() {
                // True while visiting inside a closure. It is saved and restored around each
                // closure so that leaving a nested closure does not reset an outer one.
                private boolean inClosure;

                @Override
                public void visitClosureExpression(final ClosureExpression e) {
                    boolean saved = inClosure; inClosure = true;
                    super.visitClosureExpression(e);
                    inClosure = saved;
                }

                @Override
                public void visitVariableExpression(final VariableExpression e) {
                    if (e.getAccessedVariable() instanceof Parameter) {
                        Parameter p = (Parameter) e.getAccessedVariable();
                        // Acts only on parameters dropped from the reduced list. For foo(a, b = 1,
                        // c = b * 2) with the list (a), the args are [a, 1, b * 2], and b * 2
                        // refers to b, so a local b initialized to 1 is declared first.
                        if (!Arrays.asList(parameters).contains(p) && Arrays.asList(method.getParameters()).contains(p)) {
                            VariableScope blockScope = newCode.getVariableScope();
                            VariableExpression localVariable = (VariableExpression) blockScope.getDeclaredVariable(p.getName());
                            // A local is declared once per name, however many times the name is
                            // used in the args.
                            if (localVariable == null) {
                                localVariable = GeneralUtils.localVarX(p.getName(), p.getType());
                                localVariable.setModifiers(p.getModifiers());
                                blockScope.putDeclaredVariable(localVariable);
                                localVariable.setInStaticContext(blockScope.isInStaticContext());
                                newCode.addStatement(GeneralUtils.declS(localVariable, p.getInitialExpression()));
                            }
                            // The flag is only ever turned on. A variable once used inside a
                            // closure stays marked as shared.
                            if (!localVariable.isClosureSharedVariable()) {
                                localVariable.setClosureSharedVariable(inClosure);
                            }
                        }
                    }
                }
            }.visitArgumentlistExpression(args);

            // replace an argument that is a parameter's default value by a variable
            // expression when that parameter is in scope of the new code
            ListIterator<Expression> it = args.getExpressions().listIterator();
            while (it.hasNext()) {
                Expression arg = it.next();
                // A cast is unwrapped to its inner expression before the comparison
                // below.
                if (arg instanceof CastExpression) {
                    CastExpression pe = (CastExpression) arg;
                    arg = pe.getExpression();
                }
                for (Parameter p : method.getParameters()) {
                    // Matches by reference to the default expression object itself, not by
                    // equality. In the example, the arg 1 is b's default and a local b exists, so
                    // the args become [a, b, b * 2] and the default is evaluated once.
                    if (p.hasInitialExpression() && p.getInitialExpression() == arg) {
                        VariableScope scope = newCode.getVariableScope();
                        if (scope.getDeclaredVariable(p.getName()) != null) {
                            VariableExpression ve = new VariableExpression(p.getName());
                            it.set(ve);
                        }
                        // Stops at the first parameter whose default matches, whether or not a
                        // replacement was made.
                        break;
                    }
                }
            }

            MethodCallExpression expression = new MethodCallExpression(new VariableExpression("this"), method.getName(), args);
            expression.setMethodTarget(method);
            // Calls the original method on this with the completed argument list, bound directly
            // to that method node.
            expression.setImplicitThis(true);
            // For a void method the call is a plain statement; otherwise its value is returned.
            if (method.isVoidMethod()) {
                // A void method gets a plain call statement; any other method returns the call's
                // value.
                newCode.addStatement(new ExpressionStatement(expression));
            } else {
                newCode.addStatement(new ReturnStatement(expression));
            }

            // set the enclosing method of anonymous inner classes created in the new code
            new CodeVisitorSupport() {
                @Override
                public void visitConstructorCallExpression(final ConstructorCallExpression call) {
                    if (call.isUsingAnonymousInnerClass()) {
                        // Anonymous classes created in the default expressions now report the
                        // generated method as their enclosing method.
                        call.getType().setEnclosingMethod(newMethodNode);
                    }
                    super.visitConstructorCallExpression(call);
                }
            }.visitBlockStatement(newCode);
            // Verifier.addPropertyMethod is protected; its add-and-mark part is done here directly.
            curType.addMethod(newMethodNode);
            // Marks the method as generated and tags it as a default-parameter method, so later
            // processing can recognize it.
            AnnotatedNodeUtils.markAsGenerated(curType, newMethodNode);
            newMethodNode.putNodeMetaData("DEFAULT_PARAMETER_GENERATED", Boolean.TRUE);
    }

@Override
    public final Object doWith(EvictableCache m) {
        // Stores argument under the key target and returns whatever put returns.
        return m.put(target, argument);
    }

@Override
    public final void response(ApiResponse response) {
        // Casts back to the request and callback that invokeAsync stored. This ends in
        // notifyAsyncResult, which calls the callback if it is present and closes the async trace.
        ApiRequest.dispatchCallback((ApiRequest) target, (ApiCallback) argument, response);
    }

@Override
    public final Object run() {
        // Only kind 1 goes to the input manager. Every other value, including 0, takes the default
        // branch and casts target to String.
        switch (kind) {
            case 1:return TranThubInputManager.invokeStylusKeyListener((TranThubInputManager) target, (ITranStylusKeyListener) argument);
            default: return TranThubTrancareManager.invokeUnregCloudEngineCallback((String) target, (ITranCloudEngineCallback) argument);
        }
    }

}
