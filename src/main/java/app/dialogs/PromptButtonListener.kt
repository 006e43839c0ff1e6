/*
 * Forwards a neutral-button click to the params' neutral listener, with the fragment's context and
 * the dialog cast to AlertDialogHolder; with no listener set, nothing happens.
 */
package app.dialogs

import android.content.DialogInterface
import dialogs.AlertDialogHolder

class PromptButtonListener(
    val params: PromptDialogParams,
    val fragment: PromptDialogFragment
) : DialogInterface.OnClickListener {


    override fun onClick(di: DialogInterface, which: Int) {
        val dialogParams = params
        val owner = fragment
        val c = dialogParams.neutralButtonClickListener
        c?.onConfirm(owner.requireContext(), di as AlertDialogHolder)
    }
}
