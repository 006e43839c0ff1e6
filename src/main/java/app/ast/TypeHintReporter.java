/*
 * Runs Groovy's ResolveVisitor but reroutes its errors. Each problem it reports becomes an
 * IncorrectTypeHintException tied to the stored method and is added to the separate SourceUnit
 * passed in.
 */
package app.ast;

import groovy.transform.stc.IncorrectTypeHintException;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.ResolveVisitor;
import org.codehaus.groovy.control.SourceUnit;

public final class TypeHintReporter extends ResolveVisitor {

    public final MethodNode node;
    public final ASTNode location;
    public final SourceUnit errorCollector;

    public TypeHintReporter(CompilationUnit sourceUnit, SourceUnit errorCollector, MethodNode node, Expression location) {
        super(sourceUnit);
        this.errorCollector = errorCollector;
        this.node = node;
        this.location = location;
    }

    @Override
    public final void addError(String message, ASTNode location) {
        // Line and column come from the expression given at construction, not from the location
        // argument, so every error points at that one expression.
        errorCollector.addError(new IncorrectTypeHintException(this.node, message, this.location.getLineNumber(), this.location.getColumnNumber()));
    }
}
