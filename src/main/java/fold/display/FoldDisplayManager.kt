/*
 * Launches activities, chiefly alarm screens, on a foldable device's secondary display. The
 * secondary display id and the two flip-screen system properties are read once, when the object is
 * first used, and then cached. createSecondaryAlarmIntent picks which alarm activity suits the
 * device, or returns null when the secondary display is unusable or the device is not folded.
 * startActivityOnSecondaryDisplay launches any intent on that display through ActivityOptions.
 * forwardIntentToHub instead hands the intent to the hub display API.
 */
package fold.display

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display.INVALID_DISPLAY
import app.util2.AppHolder
import app.util2.LogUtils
import com.transsion.calendar.alert.AodAlarmActivity
import com.transsion.calendar.common.thub.HubApiManager
import com.transsion.calendar.model.callbacks.Ae11AlarmActivity
import com.transsion.hubsdk.api.os.TranSystemProperties

object FoldDisplayManager {
    private const val TAG = "FoldDisplayManager"

    val displayManager =
        AppHolder.getContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private val secondaryDisplayId = HubApiManager.displayApi.getSecondaryDisplayId()
    /**
     * Id 0 is the default display, so an id of 0 or INVALID_DISPLAY means there is no separate
     * screen to target.
     */
    val isSecondaryDisplayValid = secondaryDisplayId != INVALID_DISPLAY && secondaryDisplayId != 0
    /**
     * A missing property reads as 0, and any exception gives false, so the fallback is always
     * "unsupported".
     */
    val isFlipScreenSupported = try {
        TranSystemProperties.getInt("ro.os_flip_screen_support", 0) == 1
    } catch (e: Exception) {
        false
    }

    val isPersonalizedFlipSupported = try {
        TranSystemProperties.getInt("ro.product.personalized_display_flip.support", 0) == 1
    } catch (e: Exception) {
        false
    }

    fun getSecondaryDisplayId2(): Int = secondaryDisplayId

    fun startActivityOnSecondaryDisplay(context: Context, intent: Intent) {
        val secondaryDisplayId = secondaryDisplayId
        if (secondaryDisplayId == INVALID_DISPLAY) {
            LogUtils.error(TAG, "cannot start activity on secondary display,display id is invalid")
            return
        }
        // Starting an activity from a non-Activity context requires a new task, otherwise Android
        // throws.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val options = ActivityOptions.makeBasic()
        options.launchDisplayId = secondaryDisplayId
        // Each grant lets the launch go ahead when these options back a PendingIntent started from
        // the background, and each call exists only from its SDK level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            options.isPendingIntentBackgroundActivityLaunchAllowed = true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            )
        }
        context.startActivity(intent, options.toBundle())
    }

    fun forwardIntentToHub(intent: Intent) {
        HubApiManager.displayApi.launchPocketActivity(intent)
    }

    fun createSecondaryAlarmIntent(context: Context): Intent? {
        // Returns null unless the secondary display exists and the device reports itself folded.
        if (!isSecondaryDisplayValid || !HubApiManager.displayApi.isFolded()) {
            LogUtils.error(
                TAG, "create secondary alarm pendingIntent fail,"
                        + "secondary display is not supported or not opened,"
                        + " displayId:$secondaryDisplayId"
            )
            return null
        }
        //非个性化屏
        return if (isFlipScreenSupported && !isPersonalizedFlipSupported) {
            // Example: flip support 1 and personalized 0 gives AodAlarmActivity, personalized 1
            // gives Ae11AlarmActivity whatever the flip flag, and both 0 gives null.
            LogUtils.debug(TAG, "create ad11 alarm activity")
            Intent(context, AodAlarmActivity::class.java)
        } else if (isPersonalizedFlipSupported) {
            //个性化屏
            LogUtils.debug(TAG, "create ae11 alarm activity")
            Intent(context, Ae11AlarmActivity::class.java)
        } else null
    }

}
