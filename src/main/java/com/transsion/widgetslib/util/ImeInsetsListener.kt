/*
 * Watches a view's window insets and passes IME visibility to a callback, but only while the
 * owning tracker reports portrait orientation.
 */
package com.transsion.widgetslib.util

import android.content.res.Configuration
import android.view.View
import android.view.WindowInsets

class ImeInsetsListener(val owner: SoftInputWindowTracker, val block: (visible: Boolean) -> Unit,val view :View,) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // The IME insets are read here only for the log message below.
        val ime = insets.getInsets(WindowInsets.Type.ime())
        val visible = insets.isVisible(WindowInsets.Type.ime())
        // Uses the tracker's stored orientation, not the view's live configuration; the live
        // configuration is only logged.
        if(owner.orientation==Configuration.ORIENTATION_PORTRAIT){
            block(
                visible
            )
        }
        androidx.datastore.preferences.core.c_2.b0(null, "setOnApplyWindowInsetsListener: ime visible = ${visible} ime = $ime " +
                "${view.context.resources.configuration.orientation==Configuration.ORIENTATION_PORTRAIT} " +
                "windowHeight = ${owner.mWindowHeight}")
        // Insets are returned unchanged, so this listener consumes nothing.
        return insets

    }
}
