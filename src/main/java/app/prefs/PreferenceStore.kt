/*
 * A base class that opens the app's private "ts_calendar" preferences for each instance and writes
 * one key per call, saving asynchronously through apply.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.util2.AppHolder

/**
 * 偏好设置存储
 */
abstract class PreferenceStore {

    val prefs: SharedPreferences = AppHolder.getContext().getSharedPreferences("ts_calendar", Context.MODE_PRIVATE)

    fun putValue(value: Any?, key: String) {
        prefs.edit().also {
            // Null removes the key; a value of any other type leaves the editor unchanged, so
            // apply saves nothing.
            when (value) {
                null -> it.remove(key)
                is Int -> it.putInt(key, value)
                is Long -> it.putLong(key, value)
                is Boolean -> it.putBoolean(key, value)
                is String -> it.putString(key, value)
            }
        }.apply()
    }
}
