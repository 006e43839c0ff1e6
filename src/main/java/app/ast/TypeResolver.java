/*
 * A Function that maps a reference through the stored Map, chosen by kind. Any kind other than 0
 * returns the map's value for the key. Kind 0 expects a ClassNode; a generics placeholder is
 * replaced by a lookup over the map entries, and any other type is returned unchanged.
 */
package app.ast;

import app.alert.AlertMapper;
import app.calendar.wrappers.ModelMapper;
import app.subscribe.query.MultiFilter;

import org.codehaus.groovy.ast.ClassNode;

import java.util.Map;
import java.util.function.Function;

public final class TypeResolver implements Function {
    public final int kind;
    public final Map lookup;

    public TypeResolver(Map lookup, int kind){
        this.kind = kind;
        this.lookup = lookup;
    }

    @Override
    public final Object apply(Object ref) {
        switch (kind){
            default:
                return lookup.get(ref);

            case 0:
                final ClassNode type = ((ClassNode) ref);

                // A ClassNode that is not a placeholder drops out of the switch and is returned
                // unchanged.
                if(type.isGenericsPlaceHolder()){
                    final String typeName = ((ClassNode) ref).getUnresolvedName();

                    // The first entry that passes the filter built from the placeholder's name,
                    // after both mappers are applied, replaces ref; if none passes, the result is
                    // null.
                    ref = lookup.entrySet().stream()
                            .filter(new MultiFilter(typeName, 2))
                            .map(new AlertMapper(13)).map(new ModelMapper(6))
                            .findFirst().orElse(null);
                }
        }

        return ref;
    }
}
