/*
 * Shares one main-looper Handler and reports whether analytics is enabled.
 */
package com.transsion.calendar.model.callbacks

import analytics.Analytics
import android.os.Handler
import android.os.Looper

object HandlerUtils {
    val mainHandler = Handler(Looper.getMainLooper())

    fun isEnabled(): Boolean = Analytics.getInstance().isEnabled()
}
