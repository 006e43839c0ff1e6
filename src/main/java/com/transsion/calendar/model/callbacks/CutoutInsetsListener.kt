/*
 * Listens for window insets and, when they carry a display cutout, hands it with the root view to
 * the alarm activity's applyCutoutInsets, returning the insets unconsumed.
 */
package com.transsion.calendar.model.callbacks

import android.view.View
import android.view.WindowInsets

class CutoutInsetsListener(
    private val alarmActivity: Ae11AlarmActivity,
    private val rootView: View
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val cutout = insets.displayCutout


        if (cutout != null) {
            alarmActivity.applyCutoutInsets(rootView, cutout)
        }

        return insets
    }
}
