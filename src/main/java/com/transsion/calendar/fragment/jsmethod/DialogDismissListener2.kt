package com.transsion.calendar.fragment.jsmethod

import android.content.DialogInterface
import web.chrome.WebViewFragment
import web.chrome.WebViewFragment.Releasable

/**
 * Removes the release callback from the host fragment once the dialog is dismissed.
 *
 * @see DismissFragmentCallback
 */
class DialogDismissListener2(
    private val owner: ShowModalDialogMethod,
    private val listener: Releasable
) :
    DialogInterface.OnDismissListener {
    /**
     * Drops the host's reference so it no longer tries to release an already dismissed dialog.
     */
    override fun onDismiss(di: DialogInterface) {
        (owner.bridge.host as? WebViewFragment)?.callbacks?.remove(listener)
    }
}
