/*
 * Handles the negative button of the date-time dialog by answering the caller's cancel callback
 * with null.
 */
package app.dialogs

import android.content.DialogInterface
import com.transsion.calendar.fragment.jsmethod.PickerCallbackHolder

class DateTimeNegativeListener(private val params: DateTimeDialogParams) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val cancelListener = params.cancelListener
        // The callback must be a PickerCallbackHolder; any other DateTimeDialogCallback throws
        // ClassCastException here.
        if (cancelListener != null) {
            (cancelListener as PickerCallbackHolder).callback.respond(null)
        }
    }
}
