/*
 * Sets the window's soft input mode to adjust nothing, so the keyboard neither resizes nor pans
 * it.
 */
package com.transsion.widgetslib.util

import android.view.Window
import android.view.WindowManager

internal object InitWindowSoftInputMode : (Window) -> Unit {
    override fun invoke(it: Window) {
        it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
}
