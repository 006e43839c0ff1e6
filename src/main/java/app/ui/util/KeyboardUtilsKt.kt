/*
 * On a touch release outside the focused EditText, clears its focus and hides the soft keyboard,
 * but only while the IME is showing. Releases inside the field, and screens where the focus is not
 * an EditText, are left alone.
 */
@file:JvmName("KeyboardUtilsKt")

package app.ui.util

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat

fun hideKeyboardOnTouchOutside(activity: Activity, event: MotionEvent) {
    if (event.action != MotionEvent.ACTION_UP) return
    val view = activity.currentFocus ?: return
    if (!(view is EditText)) return
    val location = intArrayOf(0, 0)
    view.getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val right = left + view.width
    val bottom = top + view.height
    // The horizontal bounds are inclusive but the vertical ones are exclusive. With top 100 and
    // height 50, a release at y 100 or y 150 therefore counts as outside.
    val isInsideView = event.x >= left && event.x <= right && event.y > top && event.y < bottom
    if (!isInsideView) {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        // 8 is the IME insets type
        val isImeVisible = insets?.isVisible(8) ?: false
        if (isImeVisible) {
            view.clearFocus()
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With HIDE_NOT_ALWAYS, a keyboard originally shown with SHOW_FORCED stays up.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
