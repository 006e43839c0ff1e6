package app.alarm

import android.os.PowerManager

/** The partial wake lock held while an alarm rings, shared by AlarmService and AlertManager. */
object AlarmWakeLockHolder {
    @JvmStatic
    var wakeLock: PowerManager.WakeLock? = null
}
