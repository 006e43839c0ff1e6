/*
 * Callback that receives the picked values, with type telling which of them index holds.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity

interface DateTimeSelectListener {
    fun onDateTimeSelected(activity: FragmentActivity, type: Int, index: IntArray)
}
