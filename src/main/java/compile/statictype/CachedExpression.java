package compile.statictype;

import ce.j_2;
import ce.r_2;

import fe.q_2;

import ie.c_2;

import je.g0_2;

import org.codehaus.groovy.transform.stc.StaticTypesMarker;

// Wraps an expression; visitors of type ie.c_2 are handed a je.q_2 built once
// from it, every other visitor visits the wrapped expression directly.
public final class CachedExpression extends q_2 {
    public final q_2 inner;
    // shared with the copies made by V, so they all use the same je.q_2
    public je.q_2[] cache = new je.q_2[]{null};

    public CachedExpression(final q_2 inner) {
        super();
        this.inner = inner;
        // Copies the inner expression's inferred type so lookups on the wrapper see the same type.
        w(StaticTypesMarker.INFERRED_TYPE,
                   inner.m(StaticTypesMarker.INFERRED_TYPE));
    }

    /**
     * Requires a prior c_2 visit to have filled the cache; clearing it makes the next c_2 visit
     * build a fresh je.q_2.
     */
    public final void releaseCache(final g0_2 op){
        op.j().t(cache[0].Z());
        cache[0] = null;
    }

    @Override
    public final void K(final r_2 visitor) {
        if (visitor instanceof c_2){
            // Built from the first c_2 visitor's d; later c_2 visitors reuse it even if their d
            // differs.
            if (cache[0] == null)
                cache[0] = new je.q_2(((c_2) visitor).d, inner);
            visitor.O0(cache[0]);
        }
        else
            inner.K(visitor);
    }

    @Override
    public final q_2 V(final fe.r_2 transformer) {
        final CachedExpression ret =
            new CachedExpression(transformer.T3(inner));
        ret.o(this);
        // The array itself is shared, so releasing on any copy clears the cache for all of them.
        ret.cache = cache;
        return ret;
    }

    @Override
    public final j_2 getType(){
        return inner.getType();
    }
}
