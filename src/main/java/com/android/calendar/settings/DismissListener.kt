/*
 * Routes a dialog dismissal by mode. Mode 0 clears the settings fragment's religionDialog
 * reference, mode 1 removes the dialog from a WebViewFragment's pending list, and other modes
 * forward to a wrapped dismiss listener. owner must have the type its mode casts to.
 */
package com.android.calendar.settings

import android.content.DialogInterface
import web.chrome.WebViewFragment

class DismissListener(
    private val mode: Int,
    private val owner: Any
 ) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                val fragment = owner as CalendarSettingFragment
                fragment.religionDialog = null
            }
            1 -> {
                val fragment = owner as WebViewFragment
                fragment.pendingDialogs.remove(dialog)
            }
            else -> {
                val listener = owner as DialogInterface.OnDismissListener
                listener.onDismiss(dialog)
            }
        }
    }
 }
