/*
 * Reads the ro.tranos.type system property once, when the class loads, into romType. The value
 * stays null when the read gives null or throws.
 */
package app.util2;

import com.transsion.hubsdk.api.os.TranSystemProperties;

public final class RomType {

    public static final String romType;

    static {
        String str = null;
        try {
            str = TranSystemProperties.get("ro.tranos.type", null);
        } catch (Exception ignored) {
        }
        romType = str;
    }
}
