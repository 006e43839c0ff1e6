package compile.statictype;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.GroovyCodeVisitor;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ExpressionTransformer;
import org.codehaus.groovy.classgen.AsmClassGenerator;
import org.codehaus.groovy.classgen.asm.ExpressionAsVariableSlot;
import org.codehaus.groovy.classgen.asm.WriterController;
import org.codehaus.groovy.transform.stc.StaticTypesMarker;

// Wraps an expression; visitors of type AsmClassGenerator are handed an ExpressionAsVariableSlot built once
// from it, every other visitor visits the wrapped expression directly.
public final class CachedExpression extends Expression {
    public final Expression inner;
    // shared with the copies made by transformExpression, so they all use the same ExpressionAsVariableSlot
    public ExpressionAsVariableSlot[] cache = new ExpressionAsVariableSlot[]{null};

    public CachedExpression(final Expression inner) {
        super();
        this.inner = inner;
        // Copies the inner expression's inferred type so lookups on the wrapper see the same type.
        putNodeMetaData(StaticTypesMarker.INFERRED_TYPE,
                   inner.getNodeMetaData(StaticTypesMarker.INFERRED_TYPE));
    }

    /**
     * Requires a prior AsmClassGenerator visit to have filled the cache; clearing it makes the next
     * AsmClassGenerator visit build a fresh ExpressionAsVariableSlot.
     */
    public final void releaseCache(final WriterController op){
        op.getCompileStack().removeVar(cache[0].getIndex());
        cache[0] = null;
    }

    @Override
    public final void visit(final GroovyCodeVisitor visitor) {
        if (visitor instanceof AsmClassGenerator){
            // Built from the first AsmClassGenerator's controller; later ones reuse it even if
            // their controller differs.
            if (cache[0] == null)
                cache[0] = new ExpressionAsVariableSlot(((AsmClassGenerator) visitor).getController(), inner);
            visitor.visitBytecodeExpression(cache[0]);
        }
        else
            inner.visit(visitor);
    }

    @Override
    public final Expression transformExpression(final ExpressionTransformer transformer) {
        final CachedExpression ret =
            new CachedExpression(transformer.transform(inner));
        ret.copyNodeMetaData(this);
        // The array itself is shared, so releasing on any copy clears the cache for all of them.
        ret.cache = cache;
        return ret;
    }

    @Override
    public final ClassNode getType(){
        return inner.getType();
    }
}
