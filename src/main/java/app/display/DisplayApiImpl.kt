/*
 * Implements DisplayApi on top of the foldable device manager and the system display manager. The
 * foldable manager is fetched once at construction and stays null if that throws; in that case,
 * registration does nothing and isFolded reports false. Each callback is wrapped in a
 * FoldStateListener, which translates raw SDK states before forwarding them. The wrapper is kept
 * in an insertion-ordered map keyed by callback and registered with the main-thread executor.
 */
package app.display

import android.content.Intent
import app.util2.AppHolder
import app.util2.LogUtils
import app.util2.ThreadUtils
import app.display.DisplayApi.DisplayStateCallback as AlertCallback
import com.transsion.flamboyant.FoldableDeviceManager
import com.transsion.hubsdk.api.hardware.display.TranDisplayManager

class DisplayApiImpl : DisplayApi {

    private val tag = "DisplayApiImpl"
    private val displayManager = TranDisplayManager()
    private val foldableManager = try {
        FoldableDeviceManager.get(AppHolder.getContext())
    } catch (t: Throwable) {
        null
    }
    private val listeners = LinkedHashMap<AlertCallback, FoldStateListener>()

    override fun registerStateListener(callback: AlertCallback) {
        val listener = FoldStateListener(callback)
        // A repeated callback replaces its map entry with the new wrapper, and the SDK
        // registration below still runs.
        listeners[callback] = listener
        try {
            foldableManager?.registerStateChangedListener(listener, ThreadUtils.mainExecutor)
        } catch (t: Throwable) {
        }
    }

    override fun isFolded() = foldableManager?.let {
        val deviceType = it.deviceType
        val currentDisplayState = it.currentFoldState
        // 仅设备类型为 17 且当前折叠状态为 0 时返回 true
        if (deviceType == 17 && currentDisplayState == 0) {
            true
        } else { false }
    } ?: false

    override fun launchPocketActivity(intent: Intent) {
        // This fetches the manager again, outside any try, so a failure here reaches the caller.
        val foldableDeviceManager = FoldableDeviceManager.get(AppHolder.getContext())
        val pocketDisplay = foldableDeviceManager.pocketDisplay

        if (pocketDisplay != null && pocketDisplay.isSupported) {
            pocketDisplay.launchActivity(intent)
        } else LogUtils.errorWithTag(tag, " cannot start aod activity,this action is not supported on this device ")
    }

    override fun getSecondaryDisplayId() = displayManager.secondaryDisplayId

    class FoldStateListener(private val callback: AlertCallback) :
        FoldableDeviceManager.StateChangedListener {
        override fun onStateChangedListener(state: Int, screenState: Int) {
            // SDK 状态值 0/1/2 依次映射为回调状态值 3/2/1，其他值忽略
            val foldState = when (state) {
                0 -> 3
                1 -> 2
                2 -> 1
                else -> return
            }
            val displayState = when (screenState) {
                0 -> 3
                1 -> 2
                2 -> 1
                else -> return
            }
            callback.onStateChanged(foldState, displayState)
        }
    }
}
