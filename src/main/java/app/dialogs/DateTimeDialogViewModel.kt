/*
 * Keeps the dialog params in a ViewModel so the fragment can read them back after it is
 * re-created.
 */
package app.dialogs

import androidx.lifecycle.ViewModel

class DateTimeDialogViewModel : ViewModel() {
    var params: DateTimeDialogParams? = null
}
