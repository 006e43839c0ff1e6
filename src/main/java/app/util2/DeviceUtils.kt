package app.util2

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings

/** Phone state the alert path checks before it shows or relaunches an alarm. */
object DeviceUtils {
    private val audioManager: AudioManager?
        get() = AppHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /** The ringer is in normal mode, so an alarm may sound. */
    @JvmStatic
    val isSoundAppSpecial: Boolean
        get() = audioManager?.ringerMode == AudioManager.RINGER_MODE_NORMAL

    /** A phone or VoIP call is in progress. */
    @JvmStatic
    val isInCoversation: Boolean
        get() = when (audioManager?.mode) {
            AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION, AudioManager.MODE_RINGTONE -> true
            else -> false
        }

    /**
     * Whether the app may start an activity while in the background: before Android 10 always;
     * later only with the "display over other apps" permission.
     */
    @JvmStatic
    fun canLaunchFromBackground(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context)
}
