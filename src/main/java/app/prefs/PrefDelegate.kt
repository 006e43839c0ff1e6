/*
 * A property delegate for one SharedPreferences key that picks the typed getter or putter from the
 * runtime type of a value.
 */
package app.prefs

import com.transsion.calendar.core.sp.TranssionCalendarPref
import kotlin.reflect.KProperty

class PrefDelegate<T>(
    private val defaultValue: T,
    private val preferenceKey: String
) {
    operator fun getValue(pref: TranssionCalendarPref, property: KProperty<*>): T {
        // The branch follows the default's runtime type, so a default of 0 reads with getInt and
        // 0L with getLong; strings come back trimmed, e.g. " a " reads as "a".
        return when (defaultValue) {
            is Int -> pref.prefs.getInt(preferenceKey, defaultValue as Int)
            is Long -> pref.prefs.getLong(preferenceKey, defaultValue as Long)
            is Boolean -> pref.prefs.getBoolean(preferenceKey, defaultValue as Boolean)
            is String -> (pref.prefs.getString(preferenceKey, defaultValue as String?)?.trim() ?: "") as T
            else -> throw IllegalStateException("Only Boolean, Int, Long, and String types are supported")
        } as T
    }

    operator fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) {
        when (value) {
            is Boolean, is Int, is Long, is String -> thisRef.putValue(value, preferenceKey)
            // Writing null removes the key, so the next read yields the default.
            null -> thisRef.putValue(null, preferenceKey)
            else -> throw IllegalStateException("Only Boolean, Int, Long, and String types are supported")
        }
    }
}
