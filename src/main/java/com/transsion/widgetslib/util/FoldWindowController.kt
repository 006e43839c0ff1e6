/*
 * Gates fold-related dialog adjustments behind device and opt-in checks, then hands each event to
 * an optional InputDialogFoldEngine. Callers must set mContext, mRequireHungStatus and engine
 * first. Until then, every public method returns at once. Work runs through the engine's
 * runOnWindow as function objects for configuration changes, show, start and release.
 */
package com.transsion.widgetslib.util

import android.content.Context
import android.content.res.Configuration
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter

class FoldWindowController {

    lateinit var mContext: Context

    /**
     * Opt-in flag: while it is false, isEnabled stays false on any device.
     */
    var mRequireHungStatus = false

    var engine: InputDialogFoldEngine? = null


    /**
     * 切换横竖屏后需要更新
     */
    fun onConfigurationChanged(newConfigure: Configuration) {
        if(!isEnabled())return
        engine?.run {
            // Re-applies the soft input mode first, then stores the new orientation, which
            // ImeInsetsListener checks before reporting IME visibility.
            runOnWindow(InitWindowSoftInputModeFunction)
            val manager = inputDialogInputManager
            manager.orientation = newConfigure.orientation
            // Recomputes the offset from the stored window height against the current screen
            // height.
            manager.updateOffset()
            androidx.datastore.preferences.core.c_2.b0(null, "onConfigurationChanged:  ${manager.view?.context?.resources?.configuration?.orientation==Configuration.ORIENTATION_PORTRAIT}")
        }
    }

    /**
     * dialog show时需要主动设置一次状态
     */
    fun onShow() {
        if(!isEnabled())return
        engine?.let {
            androidx.datastore.preferences.core.c_2.b0(null, "onShow: ")
            // Show is run before start on each call.
            it.runOnWindow(OnShowFunction(it))
            it.runOnWindow(OnStartFunction(it))
        }
    }

    /**
     * 取消动画并移除监听设备状态的监听器
     */
    fun release() {
        if(!isEnabled())return
        engine?.run {
            // Running animators are cancelled first, so no further frame updates reach the window
            // during teardown.
            if (adaptAnimator != null && adaptAnimator?.isRunning == true) {
                adaptAnimator?.cancel()
            }
            if (revertAnimator != null && revertAnimator?.isRunning == true) {
                revertAnimator?.cancel()
            }
            (windowInfoTracker.value as WindowInfoTrackerCallbackAdapter?)?.let { adapter->
                layoutStateChangeCallback?.let {
                    adapter.removeWindowLayoutInfoListener(it)
                }
            }
            // ReleaseFunction runs last, after the layout listener has been detached.
            runOnWindow(ReleaseFunction(this))
        }
    }


    fun isEnabled(): Boolean {
        return if (this::mContext.isInitialized) {
            // If mContext is not initialized, the result is false without touching the lateinit
            // property.
            FoldUtils.getFoldSensor(mContext) != null && FoldUtils.isFoldDevice && mRequireHungStatus && FoldUtils.isFoldSupported
        } else false
    }
}
