/*
 * Forwards a list item click of the prompt dialog to choiceCheckedListener, passing the item index
 * from which.
 */
package app.dialogs

import android.content.DialogInterface
import dialogs.AlertDialogHolder

class PromptItemClickHandler(
    private val params: PromptDialogParams,
    private val fragment: PromptDialogFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // With no listener set the click is ignored, and the cast and requireContext are skipped.
        params.choiceCheckedListener?.onItemClick(
            fragment.requireContext(),
            dialog as AlertDialogHolder,
            which
        )
    }
}
