/*
 * Sends the modal's result back to the page when the positive button is pressed.
 */
package com.transsion.calendar.fragment.jsmethod

import android.content.Context
import dialogs.AlertDialogHolder
import app.jsbridge.JsResponder
import jsmodel.DialogResultData
import jsmodel.JsResult
import app.dialogs.PromptConfirmListener

/**
 * Reports click type 1 to the callback.
 */
class ConfirmClickListener(
    private val result: JsResult<DialogResultData>,
    private val callback: JsResponder?
) : PromptConfirmListener {
    override fun onConfirm(context: Context, dialog: AlertDialogHolder) {
        // Sets clickType 1 on the JsResult it shares with CancelClickListener. The data must
        // already be set, or the !! throws.
        result.data!!.clickType = 1
        callback?.respond(result)
    }
}
