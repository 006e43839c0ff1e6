/*
 * Handles a page request for a confirm/cancel prompt. It checks that the host activity is alive
 * and the title is not blank, then builds a PromptDialogFragment whose buttons share one JsResult
 * through the two click listeners. A click sets clickType 1 (confirm) or 2 (cancel) and sends that
 * result. A release callback is added to the host fragment so the fragment can dismiss the prompt,
 * and the dialog's dismiss listener removes that callback again.
 */
package com.transsion.calendar.fragment.jsmethod

import com.transsion.calendar.R
import app.jsbridge.JsResponder
import jsmodel.DialogResultData
import jsmodel.JsResult
import jsmodel.ShowModalParams
import app.dialogs.PromptDialogFragment
import app.dialogs.PromptDialogParams
import app.util2.ResourceHelper
import app.util2.StringUtils
import web.chrome.WebViewFragment

/**
 * Shows a prompt dialog on the host page and reports the clicked button to the callback.
 */
class ShowModalDialogMethod(bridge: WebViewJsBridge) : JsMethod<ShowModalParams>(bridge) {
    override fun handle(params: ShowModalParams?, callback: JsResponder?) {
        val jsResult = JsResult<DialogResultData>()
        val fragment = bridge.host
        val context = fragment.activity
        // A gone or closing activity fails the request with code -1, and nothing is shown.
        if (context == null || context.isFinishing || context.isDestroyed) {
            jsResult.code = -1
            jsResult.msg = "page not exist!"
            callback?.respond(jsResult)
            return
        }

        // A null params object or a blank title fails with code -1. The other fields are optional.
        if (params == null || StringUtils.isAnyBlank(params.title)) {
            jsResult.code = -1
            jsResult.msg = "require necessary params"
            callback?.respond(jsResult)
            return
        }

        // Code and empty data are set before showing, because the click listeners only fill in
        // clickType and then respond with this same object.
        jsResult.code = 0
        jsResult.data = DialogResultData()

        // A blank or missing button label falls back to the localized confirm or cancel string.
        val positiveText =
            if (StringUtils.isBlank(params.positiveBtn)) ResourceHelper.getInstance()
                .getString(R.string.os_string_confirm) else params.positiveBtn
        val negativeText =
            if (StringUtils.isBlank(params.negativeBtn)) ResourceHelper.getInstance()
                .getString(R.string.os_string_cancel) else params.negativeBtn
        // Only the value 0 hides a button. For example, 1 or -1 shows it.
        val showPositive = params.positiveBtnVisible != 0
        val showNegative = params.negativeBtnVisible != 0
        // Both listeners hold the same jsResult and callback, so whichever button fires responds
        // with the shared object.
        val cancelCallback = CancelClickListener(jsResult, callback)
        val positiveCallback = ConfirmClickListener(jsResult, callback)

        val dialog = PromptDialogFragment()
        val dismissCallback = DismissFragmentCallback(dialog)

        // A hidden button gets neither a label nor a listener, so it cannot report a click.
        val dialogParams = PromptDialogParams(
            title = params.title,
            message = params.message,
            positiveButton = if (showPositive) positiveText else null,
            negativeButtonClickListener = if (showNegative) cancelCallback else null,
            negativeButton = if (showNegative) negativeText else null,
            positiveButtonClickListener = if (showPositive) positiveCallback else null,
        )
        // On dismiss, this removes dismissCallback from the host fragment's callbacks, undoing the
        // registration made after show.
        dialogParams.dismissListener = DialogDismissListener2(this, dismissCallback)
        dialog.params = dialogParams

        val fm = fragment.childFragmentManager
        // The dialog lives in the host's child fragment manager, so it is tied to that fragment.
        dialog.show(fm, "showModalDialogWebView")

        // Lets the host fragment dismiss the dialog through its callbacks
        (bridge.host as? WebViewFragment)?.callbacks?.add(dismissCallback)
    }
}
