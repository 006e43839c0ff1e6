package dialog

import android.app.Activity
import android.content.Context
import com.android.calendar.R
import dialogs.AlertDialogHolder

/**
 * The delete prompts: a confirm dialog and a single-choice list, each calling back with the
 * activity once the user agreed (and, for the list, with the index of the chosen item).
 */
object CursorUtils {
    @JvmStatic
    fun showConfirmDialog(activity: Activity, message: String, onConfirm: (Context) -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val builder = AlertDialogHolder.AlertDialogBuilder(activity)
        builder.setTitle(message)
        builder.setNegativeButton(R.string.os_string_cancel, null)
        builder.setPositiveButton(R.string.os_string_confirm) { dialog, _ ->
            dialog.dismiss()
            onConfirm(activity)
        }
        builder.create().show()
    }

    /**
     * Lists items under title; a tap picks one and closes the list. onlyTitle leaves the list
     * without a pre-selected item (checked is then ignored).
     */
    @JvmStatic
    fun showChoiceDialog(
        activity: Activity,
        title: String,
        items: List<String>,
        checked: Int,
        onlyTitle: Boolean = false,
        onChoice: (Context, Int) -> Unit,
    ) {
        if (activity.isFinishing || activity.isDestroyed || items.isEmpty()) return
        val builder = AlertDialogHolder.AlertDialogBuilder(activity, true)
        builder.setTitle(title)
        builder.setSingleChoiceItems(items.toTypedArray<CharSequence>(), if (onlyTitle) -1 else checked) { dialog, which ->
            dialog.dismiss()
            onChoice(activity, which)
        }
        builder.setNegativeButton(R.string.os_string_cancel, null)
        builder.create().show()
    }
}
