/*
 * Forwards a button click of the prompt dialog to the params' negativeButtonClickListener, passing
 * the fragment's context and the dialog.
 */
package app.dialogs

import android.content.DialogInterface
import dialogs.AlertDialogHolder

class PromptConfirmClickHandler(
    private val params: PromptDialogParams,
    private val fragment: PromptDialogFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The cast to AlertDialogHolder and requireContext are evaluated only when a listener is
        // set.
        params.negativeButtonClickListener?.onConfirm(
            fragment.requireContext(),
            dialog as AlertDialogHolder
        )
    }
}
