/*
 * Sends the modal's result back to the page when the negative button is pressed.
 */
package com.transsion.calendar.fragment.jsmethod

import android.content.Context
import dialogs.AlertDialogHolder
import app.jsbridge.JsResponder
import jsmodel.DialogResultData
import jsmodel.JsResult
import app.dialogs.PromptConfirmListener

/**
 * Reports click type 2 to the callback.
 */
class CancelClickListener(
    private val result: JsResult<DialogResultData>,
    private val callback: JsResponder?
) : PromptConfirmListener {
    override fun onConfirm(context: Context, dialog: AlertDialogHolder) {
        // Writes into the JsResult it shares with ConfirmClickListener. The data must already be
        // set, or the !! throws.
        result.data!!.clickType = 2
        callback?.respond(result)
    }
}
