package app.display

import android.content.Intent
import app.display.DisplayApi.DisplayStateCallback as AlertCallback

/**
 * 屏幕折叠与副屏相关接口
 */
interface DisplayApi {
    /**
     * 注册折叠状态监听器
     */
    fun registerStateListener(callback: AlertCallback)

    /**
     * 是否处于折叠状态
     */
    fun isFolded(): Boolean

    /**
     * 启动副屏Activity
     */
    fun launchPocketActivity(intent: Intent)

    /**
     * 获取副屏ID
     */
    fun getSecondaryDisplayId(): Int

    /**
     * 折叠状态变更回调接口
     */
    fun interface DisplayStateCallback {
        /**
         * 折叠状态变更
         */
        fun onStateChanged(foldState: Int, displayState: Int)
    }
}
