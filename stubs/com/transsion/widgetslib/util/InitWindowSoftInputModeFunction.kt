// Stand-in for the vendor widget library's InitWindowSoftInputModeFunction: the soft-input-mode step of the fold engine (see InitWindowSoftInputMode).
package com.transsion.widgetslib.util

import android.view.Window

object InitWindowSoftInputModeFunction : (Window) -> Unit {
    override fun invoke(window: Window) {
        InitWindowSoftInputMode(window)
    }
}
