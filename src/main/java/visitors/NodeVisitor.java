package visitors;

import org.codehaus.groovy.ast.ASTNode;

/** Visits Groovy AST nodes one at a time. */
public abstract class NodeVisitor {
    public abstract void visit(ASTNode node);
}
