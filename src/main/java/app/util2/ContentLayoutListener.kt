/*
 * Resizes the content child whenever the window's visible bottom edge changes. When the keyboard
 * appears open, the height becomes the visible height; otherwise it becomes the root height, minus
 * the navigation bar where one is shown. The listener then requests layout and records the new
 * bottom in the shared holder.
 */
package app.util2

import android.graphics.Rect
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import com.transsion.widgetthemes.util.Utils

class ContentLayoutListener(holder: ContentLayoutHolder) : ViewTreeObserver.OnGlobalLayoutListener {

    val holder: ContentLayoutHolder = holder

    override fun onGlobalLayout() {
        val rect = Rect()

        val currentLayoutHolder = holder
        val childView = currentLayoutHolder.childView
        childView.getWindowVisibleDisplayFrame(rect)
        val visibleBottom = rect.bottom

        // Without this guard, the requestLayout below would trigger another global layout pass and
        // resize again; recording lastBottom stops the second pass.
        if (visibleBottom != currentLayoutHolder.lastBottom) {
            val rootHeight = childView.rootView.height
            val keyboardHeight = rootHeight - visibleBottom
            // For example, with a root height of 2000 the threshold is 500. A visible bottom of
            // 1200 gives 800, so the keyboard counts as open and the height becomes 1200. A bottom
            // of 1900 gives 100 and counts as hidden.
            val estimatedKeyboardHeight = rootHeight / 4

            val layoutParams = currentLayoutHolder.childLayoutParams

            if (keyboardHeight > estimatedKeyboardHeight) {
                // Keyboard is shown
                layoutParams.height = rootHeight - keyboardHeight
            } else {
                // Keyboard is hidden
                val context = childView.context
                if (!Utils.isGestureNavigationBarOn(context) &&
                    !ViewConfiguration.get(context).hasPermanentMenuKey()
                ) {
                    val resourceId = context.resources.getIdentifier(
                        "navigation_bar_height",
                        "dimen",
                        "android"
                    )

                    // getIdentifier returns 0 when the resource is not found, so the subtraction
                    // then falls back to 0.
                    val navigationBarHeight = if (resourceId > 0) {
                        context.resources.getDimensionPixelSize(resourceId)
                    } else {
                        0
                    }
                    layoutParams.height = rootHeight - navigationBarHeight
                } else {
                    // Gesture navigation or no navigation bar
                    layoutParams.height = rootHeight
                }
            }

            childView.requestLayout()
            currentLayoutHolder.lastBottom = visibleBottom
        }
    }
}
