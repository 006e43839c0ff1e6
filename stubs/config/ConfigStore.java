// Stand-in for the vendor Athena analytics SDK's local key-value store, kept in the app's own preferences.
package config;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
    private static ConfigStore instance;

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("athena_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore get(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
