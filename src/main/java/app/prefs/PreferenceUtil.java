package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppHolder;

/**
 * Static access to the app's "ts_calendar" preferences (the file PreferenceStore uses). Every
 * accessor opens the file on first use; {@link #prefs} and {@link #preferences} are the same
 * object, set by {@link #init()}.
 */
public final class PreferenceUtil {
    public static volatile SharedPreferences prefs;
    public static volatile SharedPreferences preferences;

    private PreferenceUtil() {
    }

    public static synchronized void init() {
        if (prefs == null) {
            prefs = AppHolder.getContext().getSharedPreferences("ts_calendar", Context.MODE_PRIVATE);
            preferences = prefs;
        }
    }

    public static void ensureInitialized() {
        if (prefs == null) {
            init();
        }
    }

    public static boolean getBoolean(String key) {
        ensureInitialized();
        return prefs.getBoolean(key, false);
    }

    public static long getLong(String key) {
        ensureInitialized();
        return prefs.getLong(key, 0L);
    }

    public static int getInt(String key) {
        ensureInitialized();
        return prefs.getInt(key, 0);
    }

    public static String getString(String key) {
        ensureInitialized();
        return prefs.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        ensureInitialized();
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(int value, String key) {
        ensureInitialized();
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(long value, String key) {
        ensureInitialized();
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        ensureInitialized();
        prefs.edit().putString(key, value).apply();
    }

    /** Whether the request recorded under key (by putBoolean(key, true)) has been made before. */
    public static boolean wasRequested(String key) {
        return getBoolean(key);
    }
}
