package app.template;

import com.damnhandy.uri.template.VarExploderException;
import com.damnhandy.uri.template.DefaultVarExploder;
import com.damnhandy.uri.template.VarExploder;

public final class VarValues {

    /**
     * Returns the object itself if it already is a VarExploder, otherwise wraps it in one
     * @param valueObject object to convert
     * @return the given object as a VarExploder
     * @throws VarExploderException if the object can't be wrapped
     */
    public static VarExploder toVarValue(final Object valueObject)
        throws VarExploderException {
        // A VarExploder is returned unchanged, so converting an already converted value never wraps it a
        // second time.
        if (valueObject instanceof VarExploder) {
            return (VarExploder) valueObject;
        }
        return new DefaultVarExploder(valueObject);
    }

}
