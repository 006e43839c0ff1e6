/*
 * Lets the host fragment close the prompt dialog, even after its state has been saved.
 */
package com.transsion.calendar.fragment.jsmethod

import app.dialogs.PromptDialogFragment
import web.chrome.WebViewFragment.Releasable

class DismissFragmentCallback(private val dialogFragment: PromptDialogFragment) : Releasable {
    override fun release() {
        dialogFragment.dismissAllowingStateLoss()
    }

}
