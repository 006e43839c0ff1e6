/*
 * Bridges a WebView's JavaScript dialogs and page progress to WebViewFragment. Alerts become
 * toasts. Confirm and prompt open non-cancelable dialogs whose buttons resolve the JsResult, so
 * the page script waits until a button is pressed. Each open dialog is kept in a fragment list and
 * removed on dismiss. When the fragment has no activity, every dialog callback falls back to the
 * WebChromeClient default. Load progress drives the fragment's progress bar, and the page title is
 * passed on to the fragment.
 */
package web.chrome

import android.app.Activity
import android.content.DialogInterface
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.util2.LogUtils
import app.util2.ThreadUtils
import app.util2.ToastUtils
import com.android.calendar.R
import com.transsion.widgetslib.util.InputDialogFoldEngine
import compat.ResourceHelper
import dialogs.AlertDialogHolder
import dialogs.DismissListener
import dialogs.HintEllipsizeTask
import dialogs.InputDialogHelper
import dialogs.DialogOwnerHolder

private const val TAG = "WebViewFragment"

class FragmentWebChromeClient(private val fragment: WebViewFragment) : WebChromeClient() {
    override fun onJsAlert(view: WebView, url: String?, message: String, result: JsResult): Boolean {
        val activity: Activity? = fragment.activity
        // Without an activity there is no window to host a dialog, so the default handling takes
        // over.
        if (activity == null) {
            return super.onJsAlert(view, url, message, result)
        }

        //alert暂时不支持
        ToastUtils.showToastText(message)
        // Confirming at once unblocks the script, which otherwise waits for a result, and
        // returning true tells WebView the call was handled.
        result.confirm()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String?, message: String, result: JsResult): Boolean {
        val activity: Activity? = fragment.activity
        if (activity == null) {
            return super.onJsConfirm(view, url, message, result)
        }
        val dialog = AlertDialogHolder.AlertDialogBuilder(fragment.activity)
        val config = dialog.controller
        // Back press and outside taps are disabled, so only yes or no can settle the result.
        config.cancelable = false
        config.canceledOnTouchOutside = false
        config.message = message
        dialog.setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> result.confirm() }
        dialog.setNegativeButton(R.string.no) { _: DialogInterface?, _: Int -> result.cancel() }
        // Dismissal removes the dialog from pendingDialogs, balancing the add made after show.
        config.onDismissListener = DialogInterface.OnDismissListener {
            fragment.pendingDialogs.remove(it)
        }

        val areDialog = dialog.create()
        areDialog.show()
        fragment.pendingDialogs.add(areDialog)
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        val activity: Activity? = fragment.activity
        if (activity == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
        val dialog = InputDialogHelper(fragment.activity)
        val builder = dialog.builder
        val controller = builder.controller
        controller.cancelable = false
        controller.canceledOnTouchOutside = false
        // The script's message becomes the title, and defaultValue prefills the field.
        controller.title = message
        dialog.editText.setText(defaultValue)
        if (dialog.editText != null && !TextUtils.isEmpty("")) {
            dialog.editText.post(HintEllipsizeTask(dialog))
        }
        // Input is capped at 1024 characters before it is returned through confirm.
        dialog.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1024))
        val dialogContext = dialog.mContext
        // Cancelling makes JavaScript's prompt return null, while the positive button returns the
        // field's current text.
        builder.setNegativeButton(dialogContext.getText(R.string.no)) { _: DialogInterface?, _: Int ->
            result.cancel()
        }
        builder.setPositiveButton(dialogContext.getText(R.string.yes)) { _: DialogInterface?, _: Int ->
            result.confirm(dialog.editText.text.toString())
        }
        // Removes the dialog from fragment.dialogs, the same list the created dialog joins at the
        // end.
        dialog.setOnDismissListener { fragment.dialogs.remove(it) }
        val dialogReal = builder.create()
        val window = dialogReal.window
        val foldHelper = dialog.helper
        // The fold helper is pointed at the created window's context before isEnabled is checked
        // below.
        foldHelper.mContext = window.context
        // Foldable screens get their own engine and keep the layout from resizing for the keyboard
        if (foldHelper.isEnabled()) {
            foldHelper.engine = InputDialogFoldEngine(window)
        }
        dialogReal.setOnPromptDialogStatusChangedListener(DialogOwnerHolder(dialog))
        dialogReal.window.setSoftInputMode(if (foldHelper.isEnabled()) 48 else 16)
        dialogReal.setOnDismissListener(DismissListener(dialog))
        dialogReal.show()
        // getButton can return null, so the colour is applied only when a positive button exists.
        val positiveButton = dialogReal.getButton(DialogInterface.BUTTON_POSITIVE)
        if (positiveButton != null) {
            positiveButton.setTextColor(
                ResourceHelper.ColorResolver.getColor(dialogReal.context, 2131100684)
            )
        }
        fragment.dialogs.add(dialogReal)
        return true
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
        super.onProgressChanged(view, progress)
        // At 100 the bar hides at once, and tryHideLoadingView runs 500 ms later on the posted
        // callback.
        if (progress == 100) {
            fragment.progressBar.visibility = View.GONE
            LogUtils.debug(TAG, "onProgressChanged(),progress is 100,state:${fragment.loadState}")
            ThreadUtils.postDelayed({
                fragment.tryHideLoadingView()
            }, 500)
        } else {
            fragment.progressBar.visibility = View.VISIBLE
            // Below 100 the bar is shown again and animates to the new value.
            fragment.progressBar.setProgress(progress, true)
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A received title is treated as the page having loaded, and the possibly null title is
        // passed to onUrlLoaded.
        fragment.onUrlLoaded(title)
    }

}
