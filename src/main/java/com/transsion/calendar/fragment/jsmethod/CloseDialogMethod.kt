/*
 * Looks up a dialog id sent from the page, removes that dialog from the shared registry and
 * dismisses it.
 */
package com.transsion.calendar.fragment.jsmethod

import app.jsbridge.JsResponder
import jsmodel.DialogIdParams
import jsmodel.JsResult

/**
 * Dismisses a dialog opened by [OpenDialogMethod], looked up by its id.
 */
class CloseDialogMethod(bridge: WebViewJsBridge) : JsMethod<DialogIdParams>(bridge) {
    override fun handle(params: DialogIdParams?, callback: JsResponder?) {
        val jsResult = JsResult<Any?>()
        val id = params?.id
        if (id == null) {
            jsResult.code = -1
            jsResult.msg = "require dialog id "
            callback?.respond(jsResult)
            return
        }

        // Removing before dismissing means a repeated close with the same id finds nothing.
        // runCatching keeps a failing dismiss from stopping the response.
        val dialog = bridge.dialogManager.dialogs.remove(id)
        if (dialog != null) {
            runCatching { dialog.dismiss() }
        }
        // An unknown or already closed id still reports success, code 0.
        jsResult.code = 0
        callback?.respond(jsResult)
    }
}
