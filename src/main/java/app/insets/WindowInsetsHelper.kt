/*
 * Returns the current window's insets as WindowInsetsCompat.
 */
package app.insets

import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {
    /**
     * 获取当前Window的insets
     */
    fun getWindowInsetsCompat(context: Context): WindowInsetsCompat {
        val windowManager = context.getSystemService(WindowManager::class.java)
        // currentWindowMetrics exists only from API 30 (R), so older versions get an empty,
        // default-built insets object.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return WindowInsetsCompat.Builder().build()
        val metrics = windowManager.currentWindowMetrics
        val insets = metrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(insets, null)
    }
}
