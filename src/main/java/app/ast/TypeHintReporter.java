package app.ast;

import nodes.SourceLocation;
import nodes.SourcePosition;

import expressions.Expression;

import groovy.transform.stc.IncorrectTypeHintException;

import org.codehaus.groovy.control.g0_2;
import org.codehaus.groovy.control.i0_2;
import org.codehaus.groovy.control.s_2;

public final class TypeHintReporter extends g0_2 {

    public final SourcePosition node;
    public final SourceLocation location;
    public final i0_2 errorCollector;

    public TypeHintReporter(s_2 sourceUnit, i0_2 errorCollector, SourcePosition node, Expression location) {
        super(sourceUnit);
        this.errorCollector = errorCollector;
        this.node = node;
        this.location = location;
    }

    @Override
    public final void Z3(String message, SourceLocation location) {
        // Line and column always come from the expression given at construction, not from the
        // location argument; the stored node goes into the exception.
        errorCollector.c(new IncorrectTypeHintException(this.node, message, this.location.getLineNumber(), this.location.getColumnNumber()));
    }
}
