/*
 * Once the prompt dialog is shown, sets the text colors of its positive, negative and neutral
 * buttons from the params.
 */
package app.dialogs

import android.content.DialogInterface
import dialogs.AlertDialogHolder

class PromptColorShowListener(
    private val params: PromptDialogParams,
    private val dialog: AlertDialogHolder
) : DialogInterface.OnShowListener {
    override fun onShow(dlg: DialogInterface) {
        // A null color or a null button skips only that button; the other two are still set. Each
        // color is converted with toInt() before use.
        params.positiveButtonColor?.toInt()?.let {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it)
        }
        params.negativeButtonColor?.toInt()?.let {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it)
        }
        params.neutralButtonColor?.toInt()?.let {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(it)
        }
    }
}
