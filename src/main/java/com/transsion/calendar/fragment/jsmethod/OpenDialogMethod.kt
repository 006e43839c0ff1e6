/*
 * Handles a page request to show a loading dialog. It checks that the host activity is still
 * alive, then picks a custom LoadingDialog for the "toast" types or a builder-made dialog for any
 * other type, and shows it. It stores the dialog in the shared DialogManager under a new id and
 * returns that id, which CloseDialogMethod later uses to dismiss it.
 */
package com.transsion.calendar.fragment.jsmethod

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.transsion.widgetslib.R
import com.transsion.widgetslib.util.FoldUtils
import dialogs.LoadingDialog
import dialogs.LoadingDialogBuilder
import app.jsbridge.JsResponder
import jsmodel.DialogIdData
import jsmodel.DialogOpenParams
import jsmodel.JsResult

/**
 * Opens a loading dialog, registers it with the [DialogManager] and responds with its id.
 */
class OpenDialogMethod(bridge: WebViewJsBridge) : JsMethod<DialogOpenParams>(bridge) {
    override fun handle(params: DialogOpenParams?, callback: JsResponder) {
        val jsResult = JsResult<Any?>()

        val fragment = bridge.host
        val context = fragment.activity
        // A missing, finishing or destroyed activity cannot host a dialog, so the request fails
        // with code -1 and nothing is shown.
        if (context == null || context.isFinishing || context.isDestroyed) {
            jsResult.code = -1
            jsResult.msg = "page not exist!"
            callback.respond(jsResult)
            return
        }

        // With no params or no type, the value falls back to "default", which takes the builder
        // branch with a null message.
        val dialog = when (params?.type ?: "default") {
            "toast", "toastIms" -> {
                // Only "toastIms" switches to the mask layout, white dots and ims background.
                // "toast" gets the standard layout, dot color and background.
                val isIms = params?.type.equals("toastIms")
                LoadingDialog(context, R.style.OS_Dialog_Loading).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    window?.setGravity(Gravity.CENTER)
                    // On fold devices, a title is set in addition to the loading view.
                    if (FoldUtils.isFold) {
                        setTitle(context.getString(R.string.os_string_fold_dialog_title_verify))
                    }
                    val loadingView = LayoutInflater.from(context).inflate(
                        if (isIms) R.layout.os_dialog_loading_mask else R.layout.os_dialog_loading,
                        null,
                        true
                    )
                    // The loading view is cached on the dialog after inflation so the dot color
                    // can be set on it.
                    this.osLoading = loadingView.findViewById(R.id.osLoading)
                    loadingView.findViewById<TextView>(R.id.messageTv).text = params?.message
                    val dotColor =
                        if (isIms) R.color.os_color_white100 else R.color.os_loading_view_dot_color
                    this.osLoading?.setDotColor(dotColor)

                    // -2 is WRAP_CONTENT, so the window fits the loading view rather than filling
                    // the screen.
                    setContentView(loadingView, ViewGroup.LayoutParams(-2, -2))
                    window?.setBackgroundDrawableResource(
                        if (isIms) R.drawable.os_loading_dialog_ims_bg else R.drawable.os_loading_dialog_bg
                    )
                    window?.setWindowAnimations(R.style.OsInputDialogAnimStyle)
                    // Both branches show the dialog before it is registered, so the page receives
                    // the id only once the dialog is visible.
                    show()
                }
            }

            else -> LoadingDialogBuilder(context, true).apply {
                message = params?.message
            }.create().apply { show() }
        }

        val dialogManager = bridge.dialogManager
        // The first dialog gets id 1, the next 2, and so on.
        val id = dialogManager.idGenerator.incrementAndGet()
        // Registration lets CloseDialogMethod dismiss the dialog by id and DialogManager.onDestroy
        // dismiss it with the page.
        dialogManager.dialogs[id] = dialog

        jsResult.code = 0
        jsResult.data = DialogIdData(id)
        callback.respond(jsResult)
    }
}
