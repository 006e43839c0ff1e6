/*
 * Reads typed values from a Gson JsonObject with fallbacks, and serialises objects with a new Gson
 * on each call.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GsonUtils {
    public static Integer getInteger(JsonObject json, String key, Integer defaultValue) {
        if (json == null) {
            return defaultValue;
        }

        JsonElement jsonElement = json.get(key);
        // A missing key, a JSON null, or a value that getAsInt cannot read, such as non-numeric
        // text or an object, all give defaultValue.
        if (jsonElement != null) {
            try {
                return jsonElement.getAsInt();
            } catch (Exception ignored) {

            }
        }
        return defaultValue;
    }

    public static int getInt(JsonObject jsonObject, String str, int defaultValue) {
        Integer num = getInteger(jsonObject, str, defaultValue);
        if (num == null) {
            return defaultValue;
        }
        return num;
    }

    public static String getString(JsonObject json, String str) {
        // json must not be null. A present element that cannot be read as a string throws here,
        // because only getStringOrDefault catches that. A missing key ends in null.
        JsonElement jsonElement = json.get(str);
        if (jsonElement != null) {
            return jsonElement.getAsString();
        }
        return getStringOrDefault(json, str, null);
    }

    public static String getStringOrDefault(JsonObject json, String key, String defaultValue) {
        if (json == null) {
            return defaultValue;
        }

        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            try {
                return jsonElement.getAsString();
            } catch (Exception ignored) {

            }
        }
        return defaultValue;
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            // Null gives an empty string rather than the JSON text "null".
            return "";
        }
        return new Gson().toJson(obj);
    }
}
