/*
 * Callback run with a context and the dialog holder when a prompt button is confirmed.
 */
package app.dialogs

import android.content.Context
import dialogs.AlertDialogHolder

interface PromptConfirmListener {
    fun onConfirm(context: Context, holder: AlertDialogHolder)
}
