package app.insets

import android.content.Context
import android.view.WindowManager
import app.animation.r0_2

object WindowInsetsHelper {
    /**
     * 获取当前Window的insets
     */
    fun getWindowInsetsCompat(context: Context): r0_2 {
        val windowManager = context.getSystemService(WindowManager::class.java)
        // currentWindowMetrics exists only from API level 30.
        val metrics = windowManager.currentWindowMetrics
        val insets = metrics.windowInsets
        return r0_2.i(null, insets)
    }
}
