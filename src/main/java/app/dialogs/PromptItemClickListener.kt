/*
 * Callback for a prompt dialog item click, with the item's index as which.
 */
package app.dialogs

import android.content.Context
import dialogs.AlertDialogHolder

interface PromptItemClickListener {
    fun onItemClick(context: Context, holder: AlertDialogHolder, which: Int)
}
