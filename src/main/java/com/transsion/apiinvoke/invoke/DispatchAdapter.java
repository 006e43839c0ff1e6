package com.transsion.apiinvoke.invoke;

import ast.AnnotationNode;
import ast.FieldNode;
import ast.ModuleNode;
import ast.SourcePosition;
import ast.TypeReference;
import ast.VariableScope;

import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.api.view.inputmethod.ITranStylusKeyListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.hardware.input.TranThubInputManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import expressions.Expression;
import expressions.ListExpression;
import expressions.NamedExpression;
import expressions.PropertyExpression;
import expressions.VariableExpression;

import statements.ClassBody;
import statements.ExpressionStatement;
import statements.ReturnStatement;

import java.util.List;
import java.util.ListIterator;

import org.codehaus.groovy.classgen.c_2;
import org.codehaus.groovy.classgen.c_2$b;
import org.codehaus.groovy.classgen.c_2$c;
import org.codehaus.groovy.runtime.memoize.CommonCache;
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
        c_2.d_2,
        EvictableCache.a_2 {
    
    /**
     * kind selects the branch in run. The types target and argument are cast to depend on which
     * interface method is invoked, so a mismatched pairing throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchAdapter(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        }


@Override
    public final void a(@NotNull ListExpression args, @NotNull
    FieldNode[] parameters, @NotNull SourcePosition method) {
        // This path only works for instances whose target and argument have these exact types.
        c_2 classGenFacade = ((c_2) target);
        TypeReference curType = (TypeReference) argument;
        FieldNode[] fieldNodes = c_2.c;
            // new block statement holding the call to the original method
            ClassBody newCode = new ClassBody();
            String methodName = method.getName();
            int modifiers = method.getModifiers();
            TypeReference returnType = method.getReturnType();
            TypeReference[] exceptions = method.getExceptions();
            // The new method copies modifiers, name, return type and exceptions from method but
            // takes the given parameters.
            SourcePosition newMethodNode = new SourcePosition(modifiers, methodName, returnType, newCode, exceptions, parameters);

            // preserve the target type
            final TypeReference target = curType;

            // A clash with an existing method of the same name and parameters throws
            // RuntimeParserException instead of replacing that method.
            if (target.findMethod(method.getName(), parameters) != null) {
                String msg = "The method with default parameters \"" +
                        method.describe() +
                        "\" defines a method \"" +
                        newMethodNode.describe() +
                        "\" that is already defined.";
                ModuleNode ref = c_2.m(method);
                throw new RuntimeParserException(msg, ref);
            }
            List<AnnotationNode> annotations = method.getAnnotations();
            if (annotations != null && !annotations.isEmpty()) {
                newMethodNode.addAnnotations(annotations);
            }

            // set anno and type params
            newMethodNode.setGenericsTypes(method.getGenericsTypes());

            c_2$b visitor = new c_2$b(parameters, newCode);
            visitor.U1(args.describe());

            // replace an argument that is a parameter's default value by a variable
            // expression when that parameter is in scope of the new code
            ListIterator<Expression> it = args.expressions.listIterator();
            while (it.hasNext()) {
                Expression arg = it.next();
                // A property access is unwrapped to its object expression before the comparison
                // below.
                if (arg instanceof PropertyExpression) {
                    PropertyExpression pe = (PropertyExpression) arg;
                    arg = pe.objectExpression;
                }
                for (FieldNode p : method.getParameters()) {
                    // Matching is by identity (==), not by equality of expressions.
                    if (p.hasDefaultValue && p.defaultValue == arg) {
                        VariableScope scope = newCode.typeRef;
                        if (scope.lookup(p.name) != null) {
                            VariableExpression ve = new VariableExpression(p.name);
                            it.set(ve);
                        }
                        // The search stops at the first parameter whose default matches, whether
                        // or not that argument was replaced.
                        break;
                    }
                }
            }

            NamedExpression expression = new NamedExpression(method.getName(), new VariableExpression("this"), args);
            expression.setMethod(method);
            expression.synthetic = true;
            // For a static method the call is a plain statement; otherwise its value is returned.
            if (method.isStatic()) {
                newCode.addStatement(new ExpressionStatement(expression));
            } else {
                newCode.addStatement(new ReturnStatement(expression));
            }

            c_2$c methodGenerator = new c_2$c(newMethodNode);
            methodGenerator.D2(newCode);
            classGenFacade.e(newMethodNode);
            newMethodNode.putMetaData("DEFAULT_PARAMETER_GENERATED", Boolean.TRUE);
    }

@Override
    public final Object e(CommonCache m) {
        // Stores argument under key target and returns whatever put returns.
        return m.put(target, argument);
    }

@Override
    public final void response(ApiResponse response) {
        // Used for async API results: target must be the ApiRequest and argument the ApiCallback,
        // which may be null.
        ApiRequest.dispatchCallback((ApiRequest) target, (ApiCallback) argument, response);
    }

@Override
    public final Object run() {
        // Only kind 1 takes the stylus listener branch. Every other value falls to the default
        // branch, which expects target to be a String.
        switch (kind) {
            case 1:return TranThubInputManager.invokeStylusKeyListener((TranThubInputManager) target, (ITranStylusKeyListener) argument);
            default: return TranThubTrancareManager.invokeUnregCloudEngineCallback((String) target, (ITranCloudEngineCallback) argument);
        }
    }

}
