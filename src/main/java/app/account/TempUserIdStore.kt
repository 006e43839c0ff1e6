/*
 * On first access, once per process, loads or creates a device-local user id. The id is kept in a
 * private preferences file named after the package with a ".palmId" suffix, and PalmAccountManager
 * stores its login id in the same prefs.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.datastore.preferences.core.c_2
import app.util2.AppHolder
import app.util2.StringUtils
import java.util.Locale

/**
 * 存储临时UserId
 */
object TempUserIdStore {
    private const val KEY = "tempUserId"
    @JvmField
    val prefs: SharedPreferences
    @JvmField
    var userId: String

    init {
        val context: Context = AppHolder.getContext()
        prefs = context.getSharedPreferences(context.getPackageName() + ".palmId", Context.MODE_PRIVATE)
        val str = prefs.getString(KEY, null)
        // A new id is built as "u", then a digit chosen from c_2.G() (1 for hios, 2 for xos, 3 for
        // itel, ignoring case, otherwise 4), then the SDK level padded to three digits, a random
        // number padded to six digits and epoch seconds. For example, on SDK 34 with random 123 it
        // begins "u4034000123".
        if (str.isNullOrBlank()) {
            val os = c_2.G()
            val newId = ("u"
                    + (if (StringUtils.equalsIgnoreCaseNullSafe(os, "hios")) "1" else if (StringUtils.equalsIgnoreCaseNullSafe(
                    os,
                    "xos"
                )
            ) "2" else if (StringUtils.equalsIgnoreCaseNullSafe(os, "itel")) "3" else "4")
                    + String.format(Locale.US, "%03d", Build.VERSION.SDK_INT)
                    + String.format(Locale.US, "%06d", (Math.random() * 1000000.0).toInt()) + System.currentTimeMillis() / 1000)
            userId = newId
            val edit: SharedPreferences.Editor = prefs.edit()
            edit.putString(KEY, newId)
            edit.apply()
        } else {
            userId = str
        }
    }
}
