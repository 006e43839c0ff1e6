package app.ast;

import androidx.activity.p_2;

import nodes.ClassNode;
import nodes.ClassTypeRef;
import nodes.FieldNode;
import nodes.ModuleNode;
import nodes.PropertyInfo;
import nodes.TypeReference;

import tokens.TokenType;

import metadata.AnnotationTarget;

import expressions.AnnotationAttribute;
import expressions.BinaryExpression;
import expressions.ClassExpression;
import expressions.ConstantExpression;
import expressions.Expression;
import expressions.ExpressionWrapper;
import expressions.ListExpression;
import expressions.MethodCallExpression;
import expressions.NamedExpression;
import expressions.PropertyExpression;
import expressions.TypeExpression;
import expressions.VariableExpression;

import statements.ClassBody;
import statements.ExpressionStatement;
import statements.Statement;
import statements.TernaryStatement;

import org.codehaus.groovy.runtime.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AstBuilder {

    /**
     * Shared by the binary expressions and method calls built here.
     */
    public static final TokenType DEFAULT_TOKEN = TokenType.create(100, -1, -1);

    public static final TokenType MINUS_TOKEN = TokenType.create(123, -1, -1);

    public static final TokenType DOT_TOKEN = TokenType.create(120, -1, -1);

    public static final TokenType TOKEN_162;
    public static final TokenType TOKEN_544;

    // Остальные типы токенов создаются, но не сохраняются
    static {
        TokenType.create(122, -1, -1);
        TokenType.create(124, -1, -1);
        TokenType.create(164, -1, -1);
        TOKEN_162 = TokenType.create(162, -1, -1);
        TokenType.create(128, -1, -1);
        TOKEN_544 = TokenType.create(544, -1, -1);
        TokenType.create(200, -1, -1);
        TokenType.createFromText(-1, -1, "[");
    }

    public static ListExpression createList(Expression... items){
        // Sized to the argument count; no arguments gives an empty list.
        List list = new ArrayList<>(items.length);
        Collections.addAll(list, items);

        return new ListExpression(list);
    }

    public static ExpressionStatement createBinary(Expression left, Expression right){
        BinaryExpression binaryExpr = new BinaryExpression(left, DEFAULT_TOKEN, right);
        return new ExpressionStatement(binaryExpr);
    }

    public static ClassBody createWithOwner(ClassTypeRef owner, Statement... statements){
        ClassBody classBody = new ClassBody();
        // The owner is set before any statement is added; statements keep argument order.
        classBody.owner = owner;

        for (Statement statement : statements) {
            classBody.addStatement(statement);
        }

        return classBody;
    }

    public static ClassBody createBlock(Statement... statements){
        ClassBody classBody = new ClassBody();

        for (Statement statement : statements) {
            classBody.addStatement(statement);
        }

        return classBody;
    }

    public static NamedExpression createNamed(String name, Expression value){
        return new NamedExpression(name, value, NamedExpression.DEFAULT_KIND);
    }

    public static PropertyExpression createProperty(TypeReference type, Expression property){
        return new PropertyExpression(type, property, false);
    }

    public static ConstantExpression createConstant(Object value){
        return new ConstantExpression(value, false);
    }

    /**
     * Sorts module classes that carry a class-target annotation. Those with a type member, or a
     * class member assignable to h_2, go to excluded. The rest are copied into retained only when
     * the first annotation's value is the constant "RUNTIME" or "CLASS". Any other value puts the
     * class in neither list.
     */
    public static void collectRetained(ModuleNode module, LinkedList retained, List excluded) {
        final List<ClassNode> classes = module.getClasses();
        for (ClassNode classAst : classes) {

            final List<ClassNode> retention = classAst.annotations.findAnnotations(AnnotationTarget.CLASS_TARGET);
            // A class without such an annotation is left out of both lists.
            if(retention.isEmpty()) {
                continue;
            }

            // Аннотации, где член — выражение типа или класс, производный от h_2, не копируются
            boolean group = false;

            final Set<Map.Entry<String, Expression>> members = classAst.getMembers().entrySet();
            for (Map.Entry<String, Expression> entry : members){
                if(entry.getValue() instanceof TypeExpression){
                    group = true;
                    break;
                }
                if(entry.getValue() instanceof ClassExpression){
                    final ClassExpression classExpression = (ClassExpression) entry.getValue();
                    // A class expression without a class type cannot match, so it does not exclude
                    // the class.
                    final Class typeClass = classExpression.type.hasClassType() ? classExpression.type.getClassRef().getTypeClass() : null;
                    if(typeClass != null && h_2.class.isAssignableFrom(typeClass)){
                        group = true;
                        break;
                    }
                }
            }

            if(group){
                excluded.add(classAst);
                continue;
            }

            // Only the first annotation found is consulted; later ones are ignored.
            Expression expression = retention.get(0).getMember("value");

            if(
                    expression instanceof AnnotationAttribute &&
                    ((AnnotationAttribute) expression).expression instanceof ConstantExpression &&
                    ("RUNTIME".equals(((ConstantExpression) ((AnnotationAttribute) expression).expression).value) ||
                     "CLASS".equals(((ConstantExpression) ((AnnotationAttribute) expression).expression).value))){

                // The copy takes the source's annotations, every member and the module before it
                // is appended.
                final ClassNode subClass = new ClassNode(classAst.annotations);

                for (Map.Entry<String, Expression> entry : members){
                    subClass.addMember(entry.getKey(), entry.getValue());
                }

                subClass.setModule(module);

                retained.add(subClass);
            }
        }
    }

    public static ExpressionStatement createMethodCall(VariableExpression target, Expression arguments){
        final MethodCallExpression methodCallExpression = new MethodCallExpression(target, DEFAULT_TOKEN, arguments);

        return new ExpressionStatement(methodCallExpression);
    }

    public static String getterNameFor(PropertyInfo property){
        return "get" + p_2.i(property.getName());
    }

    public static TernaryStatement createTernary(Expression condition, Statement ifStatement, Statement elseStatement){
        // An expression that is already an ExpressionWrapper is used as is, so it is never wrapped
        // twice.
        return new TernaryStatement(condition instanceof ExpressionWrapper ? (ExpressionWrapper) condition : new ExpressionWrapper(condition), ifStatement, elseStatement);
    }

    public static boolean isSameOrSubtype(TypeReference type1, TypeReference type2) {
        // Equality is checked first; type1 must not be null.
        return type1.equals(type2) || type1.isSubtypeOf(type2);
    }

    public static VariableExpression createVariable(String name, TypeReference type){
        final VariableExpression access = new VariableExpression(name, type);
        // The variable is its own accessed variable rather than pointing at a separate
        // declaration.
        access.accessedVariable = access;

        return access;
    }

    public static FieldNode createParameter(String name, TypeReference type, ConstantExpression init){
        FieldNode fn = new FieldNode(name, type);

        // With a null init no initial value is set.
        if(init != null) {
            fn.setInitialValue(init);
        }

        return fn;
    }

    public static AnnotationAttribute createThisAccess(String propName, boolean implicit){
        VariableExpression thiz = new VariableExpression("this");
        AnnotationAttribute attribute = new AnnotationAttribute(propName, thiz);

        // implicit is kept in flag; the target is always a fresh "this" variable.
        attribute.flag = implicit;

        return attribute;
    }

}
