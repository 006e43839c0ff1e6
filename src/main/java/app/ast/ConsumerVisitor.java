/*
 * Adapts NodeVisitor to a Consumer: each node passed to visit is handed unchanged to the consumer
 * given at construction.
 */
package app.ast;

import org.codehaus.groovy.ast.ASTNode;

import visitors.NodeVisitor;

import java.util.function.Consumer;

public final class ConsumerVisitor extends NodeVisitor {
    public final Consumer consumer;

    public ConsumerVisitor(Consumer consumer){
        this.consumer = consumer;
    }

    @Override
    public final void visit(ASTNode node) {
        consumer.accept(node);
    }
}
