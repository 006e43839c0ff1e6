/*
 * Keeps the first child of an activity's content FrameLayout, its layout params and the last
 * visible bottom seen, and registers the listener that resizes that child. The content view must
 * already be set.
 */
package app.util2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

class ContentLayoutHolder(activity: Activity) {

    public var lastBottom = 0
    val childView: View

    val childLayoutParams: FrameLayout.LayoutParams

    init {
        val childView = (activity.findViewById<View>(
            android.R.id.content
        ) as FrameLayout).getChildAt(0)
        this.childView = childView

        this.childView.getViewTreeObserver()
            .addOnGlobalLayoutListener(ContentLayoutListener(this))
        this.childLayoutParams = childView.getLayoutParams() as FrameLayout.LayoutParams
    }
}
