/*
 * Checks on each call whether a notification could be shown now. The runtime grant is required
 * only from Android 13 on, and on every version the app's notifications must not be turned off by
 * the user.
 */
package notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** Whether the app may post notifications (runtime permission from Android 13, and not blocked). */
class NotificationPermissionChecker(private val context: Context) {
    fun isGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
