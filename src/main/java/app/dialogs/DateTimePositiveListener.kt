/*
 * Handles the positive button of the date-time dialog by passing values from the shared array to
 * selectListener. The fragment also gives this array to IndexedListener, so its contents are read
 * at click time, not when the listener is built.
 */
package app.dialogs

import android.content.DialogInterface

class DateTimePositiveListener(
    private val params: DateTimeDialogParams,
    private val fragment: DateTimeDialogFragment,
    private val selectedDateTime: IntArray
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val listener = params.selectListener
        // Type picks the slice of the array. With 7, 3, 15, 9, 30 in the array, type 1 sends [7,
        // 3, 15], type 2 sends [9, 30], and any other type sends all five.
        when (params.type) {
            1 -> {
                // The arguments, including requireActivity, are evaluated only when a listener
                // exists; requireActivity throws if the fragment has lost its activity.
                listener?.onDateTimeSelected(
                    fragment.requireActivity(),
                    params.type,
                    intArrayOf(
                        selectedDateTime[0],
                        selectedDateTime[1],
                        selectedDateTime[2],
                    )
                )
            }

            2 -> {
                listener?.onDateTimeSelected(
                    fragment.requireActivity(),
                    params.type,
                    intArrayOf(
                        selectedDateTime[3],
                        selectedDateTime[4],
                    )
                )
            }

            else -> {
                listener?.onDateTimeSelected(
                    fragment.requireActivity(),
                    params.type,
                    intArrayOf(
                        selectedDateTime[0],
                        selectedDateTime[1],
                        selectedDateTime[2],
                        selectedDateTime[3],
                        selectedDateTime[4],
                    )
                )
            }
        }
    }
}
