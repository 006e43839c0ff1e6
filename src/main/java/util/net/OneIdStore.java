/*
 * Keeps one process-wide key-value store: getInstance builds it once on the application context,
 * and every read or write goes through prefs(), which opens the device-protected preference file
 * on first use and reuses it afterwards.
 */
package util.net;

import android.content.Context;
import android.content.SharedPreferences;

/** OneID's local store of its ids (oneid, opid, oaid) and their times, in a private preference file. */
public final class OneIdStore {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile OneIdStore instance;

    public final Context context;
    public SharedPreferences preferences;

    private OneIdStore(Context context) {
        this.context = context;
    }

    public static OneIdStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OneIdStore.class) {
                if (instance == null) {
                    // Holding the application context rather than the caller's keeps the singleton
                    // from holding an activity alive.
                    instance = new OneIdStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Device-protected storage, so the ids are readable before the user unlocks. */
    public SharedPreferences openPreferences(Context context) {
        return context.createDeviceProtectedStorageContext().getSharedPreferences("oneid_store", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = openPreferences(context);
        }
        return preferences;
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() queues the write in the background and reports no failure to the caller.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The value comes before the key here, the reverse of putString.
     */
    public void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }
}
