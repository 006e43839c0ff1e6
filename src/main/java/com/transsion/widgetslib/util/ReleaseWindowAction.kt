/*
 * Unregisters the engine from the host activity's lifecycle callbacks, undoing the registration
 * made by OnShowWindowAction.
 */
package com.transsion.widgetslib.util

import android.view.Window

internal class ReleaseWindowAction(private val engine: InputDialogFoldEngine) :
    (Window) -> Unit {
    override fun invoke(it: Window) {
        FoldUtils.getActivity(it.context).unregisterActivityLifecycleCallbacks(
            engine
        )
    }
}
