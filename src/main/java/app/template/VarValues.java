package app.template;

import com.damnhandy.uri.template.VarExploderException;
import com.damnhandy.uri.template.a_2;
import com.damnhandy.uri.template.e_2;

public final class VarValues {

    /**
     * Returns the object itself if it already is an e_2, otherwise wraps it in one
     * @param valueObject object to convert
     * @return the given object as an e_2
     * @throws VarExploderException if the object can't be wrapped
     */
    public static e_2 toVarValue(final Object valueObject)
        throws VarExploderException {
        // An e_2 is returned unchanged, so converting an already converted value never wraps it a
        // second time.
        if (valueObject instanceof e_2) {
            return (e_2) valueObject;
        }
        return new a_2(valueObject);
    }

}
