package permissions

import android.Manifest

/**
 * Permissions that are not granted through the ordinary runtime dialog but through their own
 * settings screens (or, for background location, a second request after the foreground one).
 */
object SpecialPermissions {
    const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"
    const val BODY_SENSORS_BACKGROUND = "android.permission.BODY_SENSORS_BACKGROUND"

    @JvmField
    val ALL: Set<String> = setOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.POST_NOTIFICATIONS,
        BODY_SENSORS_BACKGROUND,
    )
}
