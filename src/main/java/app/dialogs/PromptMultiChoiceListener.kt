/*
 * Implements the multi-choice click callback of a prompt dialog, holding the dialog's
 * PromptDialogParams and PromptDialogFragment.
 */
package app.dialogs

import android.content.DialogInterface

class PromptMultiChoiceListener(
    private val params: PromptDialogParams,
    private val fragment: PromptDialogFragment
) :
    DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // Choice changes are not handled here
    }
}
