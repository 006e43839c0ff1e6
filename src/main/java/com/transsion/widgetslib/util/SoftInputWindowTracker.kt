/*
 * Holds soft-input layout state for a view and derives mOffset from the window height compared
 * with half the screen height.
 */
package com.transsion.widgetslib.util

import android.content.res.Configuration
import android.view.View

class SoftInputWindowTracker(val view: View?) {
    var mWindowHeight = 0
    var orientation = Configuration.ORIENTATION_PORTRAIT
    var mIsSoftInputStatusInChanging=false
    var mOffset = 0

    init {
        view?.let {
            it.post(androidx.room.v_2(this, 5,view))
            orientation=it.context.resources.configuration.orientation
        }
        // Runs before the posted task, while mWindowHeight is still 0, so a non-null view starts
        // with half the screen height. A null view gives 0.
        updateOffset()
    }

    /**
     *  窗口高度不超过屏幕高度一半时，偏移量为屏幕高度的一半，否则为0
     */
    fun updateOffset() {
        // For a screen height of 2400, a window height of 1000 gives 1200, and 1300 gives 0.
        mOffset =
            if (view == null || mWindowHeight > (FoldUtils.getScreenHeight(view.context) / 2)) 0 else FoldUtils.getScreenHeight(
                view.context
            ) / 2
    }



}
