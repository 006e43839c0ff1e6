package app.calendar.callbacks

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util2.ActivityUtils

/**
 * A title row with a back arrow (ActionClickListener kind 0). A back tap first closes the part the
 * row has open (its expanded view); only when nothing is open does the activity go back.
 */
open class CalendarRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The view the row opened (a search field, an expanded panel …), or null. */
    var expandedView: View? = null

    /** Closes the expanded view if it shows; true when the back press was used for that. */
    fun consumeBackPress(): Boolean {
        val view = expandedView ?: return false
        if (view.visibility != View.VISIBLE) {
            return false
        }
        view.visibility = View.GONE
        return true
    }

    /** The activity the row sits in, or null. */
    fun getActivity(): Activity? = ActivityUtils.findActivity(context)
}
