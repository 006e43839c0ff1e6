/*
 * Builds a date-time picker dialog from DateTimeDialogParams that are kept in a
 * DateTimeDialogViewModel. The caller sets params before onCreate; onCreate copies them into the
 * view model, and onCreateDialog reads them back from it. A fragment re-created without params
 * therefore still gets the values the view model kept. The button listeners and IndexedListener
 * all share one IntArray, which starts with the initial year, month, day, hour and minute.
 */
package app.dialogs

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.calendar.ui.DismissDispatcher
import com.transsion.calendar.common.permission.request.IndexedListener
import dialogs.AlertDialogHolder
import dialogs.DateTimePickerDialog

open class DateTimeDialogFragment : SafeDialogFragment() {
    /**
     * Set by the caller before the fragment is created; after that, onCreateDialog uses the view
     * model's copy.
     */
    @JvmField var params: DateTimeDialogParams? = null
    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var vm: DateTimeDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is created only if not already set, so an existing provider is not
        // replaced.
        if (!this::viewModelProvider.isInitialized) {
            viewModelProvider = ViewModelProvider(this)
        }
        vm = viewModelProvider.get(DateTimeDialogViewModel::class.java)
        // Null params, as on a fresh instance after re-creation, leave the value already stored in
        // the view model unchanged.
        params?.let {
            vm.params = it
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dialog = dialog
        // Only an AlertDialogHolder dialog is passed the new configuration.
        if (dialog != null && dialog is AlertDialogHolder) {
            dialog.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Indices 0 to 4 hold year, month, day, hour and minute; all stay 0 when there are no
        // params.
        val selectedDateTime = intArrayOf(0, 0, 0, 0, 0)
        val p = vm.params
        val dialog = if (p != null) {
            selectedDateTime[0] = p.year
            selectedDateTime[1] = p.month
            selectedDateTime[2] = p.day
            selectedDateTime[3] = p.hour
            selectedDateTime[4] = p.minute
            val dialog = DateTimePickerDialog(
                requireActivity(),
                p.year,
                p.month,
                p.day,
                p.hour,
                p.minute
            ).apply {
                minValue = p.minYear
                maxValue = p.maxYear
                setFormat(p.format)
            }
            dialog
        } else {
            DateTimePickerDialog(
                requireActivity()
            )
        }
        // IndexedListener, with code 3, gets the same array that DateTimePositiveListener later
        // reads.
        dialog.listener = IndexedListener(3, selectedDateTime)
        vm.params?.let {
            val b = dialog.builder
            b.params.canceledOnTouchOutside = it.canceledOnTouchOutside
            // A resource id takes precedence over plain text: with positiveButtonResId set,
            // positiveButton is ignored, and with neither set no positive button is added. The
            // negative button follows the same rule.
            val positive: CharSequence? = it.positiveButtonResId?.let {r->requireActivity().getText(r)}
                ?: it.positiveButton
            val negative: CharSequence? = it.negativeButtonResId?.let {r->requireActivity().getText(r)}
                ?: it.negativeButton
            if (positive != null) {
                b.setPositiveButton(positive, DateTimePositiveListener(it, this, selectedDateTime))
            }
            if (negative != null) {
                b.setNegativeButton(negative, DateTimeNegativeListener(it))
            }
            it.dismissListener?.let { dismissListener ->
                val wrap = DismissDispatcher(3, dismissListener)
                b.params.onDismissListener = wrap
            }
        }
        // create() builds the dialog from the builder settings above, so every setting must be
        // made before this call.
        return dialog.create()
    }
}
