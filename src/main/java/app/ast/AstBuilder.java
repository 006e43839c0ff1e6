/*
 * Static helpers that assemble Groovy AST nodes for code generation, plus a few queries over
 * existing nodes. The factories keep no state between calls. The only shared state is the Token
 * constants created once in the static initializer, all with line and column -1. DEFAULT_TOKEN is
 * the operator of every binary and declaration statement built here. collectRetained is the one
 * method that walks an existing node, sorting its annotations into two lists the caller supplies.
 */
package app.ast;

import org.apache.groovy.util.BeanUtils;

import org.codehaus.groovy.ast.AnnotatedNode;
import org.codehaus.groovy.ast.AnnotationNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.PropertyNode;
import org.codehaus.groovy.ast.VariableScope;
import org.codehaus.groovy.ast.expr.BinaryExpression;
import org.codehaus.groovy.ast.expr.BooleanExpression;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.ClosureExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.DeclarationExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ListExpression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.IfStatement;
import org.codehaus.groovy.ast.stmt.Statement;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.syntax.Token;
import org.codehaus.groovy.transform.AbstractASTTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AstBuilder {

    /**
     * Shared by createBinary and createMethodCall, so both build their expressions around the same
     * operator token.
     */
    public static final Token DEFAULT_TOKEN = Token.newSymbol(100, -1, -1);

    public static final Token MINUS_TOKEN = Token.newSymbol(123, -1, -1);

    public static final Token DOT_TOKEN = Token.newSymbol(120, -1, -1);

    /**
     * These are blank finals, so Java requires the static block below to assign each exactly once.
     */
    public static final Token TOKEN_162;
    public static final Token TOKEN_544;

    // Остальные типы токенов создаются, но не сохраняются
    static {
        Token.newSymbol(122, -1, -1);
        Token.newSymbol(124, -1, -1);
        Token.newSymbol(164, -1, -1);
        TOKEN_162 = Token.newSymbol(162, -1, -1);
        Token.newSymbol(128, -1, -1);
        TOKEN_544 = Token.newSymbol(544, -1, -1);
        Token.newSymbol(200, -1, -1);
        Token.newSymbol("[", -1, -1);
    }

    /**
     * Copies the varargs into a new ArrayList sized to fit; calling it with no items gives an
     * empty ListExpression.
     */
    public static ListExpression createList(Expression... items){
        List list = new ArrayList<>(items.length);
        Collections.addAll(list, items);

        return new ListExpression(list);
    }

    /**
     * left and right are placed around DEFAULT_TOKEN and wrapped as a statement so the result can
     * be added to a block.
     */
    public static ExpressionStatement createBinary(Expression left, Expression right){
        BinaryExpression binaryExpr = new BinaryExpression(left, DEFAULT_TOKEN, right);
        return new ExpressionStatement(binaryExpr);
    }

    /**
     * Same as createBlock, except the block's VariableScope is set to owner before the statements
     * are appended in argument order.
     */
    public static BlockStatement createWithOwner(VariableScope owner, Statement... statements){
        BlockStatement classBody = new BlockStatement();
        classBody.setVariableScope(owner);

        for (Statement statement : statements) {
            classBody.addStatement(statement);
        }

        return classBody;
    }

    /**
     * Leaves the block's VariableScope at BlockStatement's default; an empty argument list yields
     * an empty block.
     */
    public static BlockStatement createBlock(Statement... statements){
        BlockStatement classBody = new BlockStatement();

        for (Statement statement : statements) {
            classBody.addStatement(statement);
        }

        return classBody;
    }

    /**
     * Builds a no-argument call of the method called name on value; for example
     * createNamed("size", x) represents x.size().
     */
    public static MethodCallExpression createNamed(String name, Expression value){
        return new MethodCallExpression(value, name, MethodCallExpression.NO_ARGUMENTS);
    }

    /**
     * The false flag makes this a plain property access, type.property, rather than the null-safe
     * form type?.property.
     */
    public static PropertyExpression createProperty(Expression type, Expression property){
        return new PropertyExpression(type, property, false);
    }

    /**
     * With false, a value such as an Integer is typed by its wrapper class rather than as the
     * primitive int.
     */
    public static ConstantExpression createConstant(Object value){
        return new ConstantExpression(value, false);
    }

    /**
     * Sorts the node's annotations whose type carries a retention annotation. Those with a closure
     * member, or a class member assignable to GeneratedClosure, go to excluded. The rest are copied into retained only when
     * the first annotation's value is the constant "RUNTIME" or "CLASS". Any other value puts the
     * class in neither list.
     */
    public static void collectRetained(AnnotatedNode module, LinkedList retained, List excluded) {
        // Each annotation on the node is checked on its own and lands in at most one of the two
        // lists.
        final List<AnnotationNode> classes = module.getAnnotations();
        for (AnnotationNode classAst : classes) {

            // Reads the @Retention annotations placed on the annotation's own type; a type without
            // one is skipped and ends up in neither list.
            final List<AnnotationNode> retention = classAst.getClassNode().getAnnotations(AbstractASTTransformation.RETENTION_CLASSNODE);
            if(retention.isEmpty()) {
                continue;
            }

            // Аннотации, где член — замыкание или класс, производный от GeneratedClosure, не копируются
            boolean group = false;

            // The same member set is scanned here and then copied into the new node below.
            final Set<Map.Entry<String, Expression>> members = classAst.getMembers().entrySet();
            for (Map.Entry<String, Expression> entry : members){
                // The scan stops at the first member that disqualifies the annotation.
                if(entry.getValue() instanceof ClosureExpression){
                    group = true;
                    break;
                }
                if(entry.getValue() instanceof ClassExpression){
                    final ClassExpression classExpression = (ClassExpression) entry.getValue();
                    // Only resolved types are checked; an unresolved type gives null and does not
                    // count as a closure class.
                    final Class typeClass = classExpression.getType().isResolved() ? classExpression.getType().redirect().getTypeClass() : null;
                    if(typeClass != null && GeneratedClosure.class.isAssignableFrom(typeClass)){
                        group = true;
                        break;
                    }
                }
            }

            if(group){
                excluded.add(classAst);
                continue;
            }

            // Only the first retention annotation is read. A value written as
            // RetentionPolicy.RUNTIME is a PropertyExpression whose property is the constant
            // "RUNTIME", so it passes, while RetentionPolicy.SOURCE fails the test.
            Expression expression = retention.get(0).getMember("value");

            if(
                    expression instanceof PropertyExpression &&
                    ((PropertyExpression) expression).getProperty() instanceof ConstantExpression &&
                    ("RUNTIME".equals(((ConstantExpression) ((PropertyExpression) expression).getProperty()).getValue()) ||
                     "CLASS".equals(((ConstantExpression) ((PropertyExpression) expression).getProperty()).getValue()))){

                // The copy takes the source's annotation type, every member and the node's source
                // position before it is appended.
                final AnnotationNode subClass = new AnnotationNode(classAst.getClassNode());

                for (Map.Entry<String, Expression> entry : members){
                    subClass.addMember(entry.getKey(), entry.getValue());
                }

                subClass.setSourcePosition(module);

                // Appended at the end of retained, so the copies keep the order of the node's
                // annotations.
                retained.add(subClass);
            }
        }
    }

    /**
     * Builds a DeclarationExpression with target on the left, DEFAULT_TOKEN as the operator and
     * arguments on the right, then wraps it as a statement.
     */
    public static ExpressionStatement createMethodCall(VariableExpression target, Expression arguments){
        final DeclarationExpression methodCallExpression = new DeclarationExpression(target, DEFAULT_TOKEN, arguments);

        return new ExpressionStatement(methodCallExpression);
    }

    /**
     * Always uses the get prefix, whatever the property's type; a property named count gives
     * getCount.
     */
    public static String getterNameFor(PropertyNode property){
        return "get" + BeanUtils.capitalize(property.getName());
    }

    public static IfStatement createTernary(Expression condition, Statement ifStatement, Statement elseStatement){
        // An expression that is already a BooleanExpression is used as is, so it is never wrapped
        // twice.
        return new IfStatement(condition instanceof BooleanExpression ? (BooleanExpression) condition : new BooleanExpression(condition), ifStatement, elseStatement);
    }

    /**
     * True when type1 equals type2, extends it, or implements it as an interface; for example, a
     * class implementing List checked against List returns true.
     */
    public static boolean isSameOrSubtype(ClassNode type1, ClassNode type2) {
        return type1.equals(type2) || type1.isDerivedFrom(type2) || type1.implementsInterface(type2);
    }

    /**
     * The expression is set as its own accessed variable, so it is not linked to any variable
     * declared elsewhere.
     */
    public static VariableExpression createVariable(String name, ClassNode type){
        final VariableExpression access = new VariableExpression(name, type);
        access.setAccessedVariable(access);

        return access;
    }

    /**
     * A null init leaves the parameter without a default value; otherwise the constant becomes its
     * initial expression.
     */
    public static Parameter createParameter(String name, ClassNode type, ConstantExpression init){
        Parameter fn = new Parameter(type, name);

        if(init != null) {
            fn.setInitialExpression(init);
        }

        return fn;
    }

    public static PropertyExpression createThisAccess(String propName, boolean implicit){
        VariableExpression thiz = new VariableExpression("this");
        PropertyExpression attribute = new PropertyExpression(thiz, propName);

        // implicit is kept as implicitThis; the target is always a fresh "this" variable.
        attribute.setImplicitThis(implicit);

        return attribute;
    }

}
