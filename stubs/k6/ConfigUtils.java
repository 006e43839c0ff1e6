// Stand-in for the vendor Athena SDK's config helpers (R8 package k6).
package k6;

import java.util.Collection;

import org.json.JSONObject;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The body of a config request; no device data is gathered, as nothing is sent. */
    public static JSONObject newRequestJson() {
        return new JSONObject();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
