/*
 * Holds per-user flags in the app's "<package>.subscribe" SharedPreferences, keyed by a prefix
 * plus the user id, so a null id yields a key ending in "null"; preferences is fetched again on
 * every access.
 */
package subscribe

import android.content.Context
import android.content.SharedPreferences

class SubscribePrefs(val context: Context) {
    val initSubscribeKeyPrefix = "hasInitUserSubscribe:"
    val initCompetitionKeyPrefix = "hasInitUserCompetition:"

    val preferences: SharedPreferences
        get() = context.getSharedPreferences(
            context.getPackageName() + ".subscribe",
            Context.MODE_PRIVATE
        )

    fun clearInitCompetition(str: String?) {
        this.preferences.edit().remove(this.initCompetitionKeyPrefix + str).apply()
    }

    fun markInitSubscribe(str: String?) {
        this.preferences.edit().putBoolean(this.initSubscribeKeyPrefix + str, true).apply()
    }
}
