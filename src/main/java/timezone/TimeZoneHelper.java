package timezone;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Display names of time zones ("Central European Standard Time") in the phone's language, cached
 * per zone id.
 */
public final class TimeZoneHelper {
    public final Context context;
    private final HashMap<String, String> names = new HashMap<>();

    public TimeZoneHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The long display name of the zone, or null for a null id.
     */
    public static String getDisplayName(String id) {
        if (id == null) {
            return null;
        }
        return TimeZone.getTimeZone(id).getDisplayName(Locale.getDefault());
    }

    public String getCachedDisplayName(String id) {
        if (id == null) {
            return null;
        }
        String name = names.get(id);
        if (name == null) {
            name = getDisplayName(id);
            names.put(id, name);
        }
        return name;
    }
}
