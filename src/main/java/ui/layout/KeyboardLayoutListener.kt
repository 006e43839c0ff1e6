/*
 * Lifts the watched view above the soft keyboard. On each layout pass it compares the visible
 * window height with the last recorded value and acts only when it changes. The gap to the root
 * height counts as the keyboard, and the new height is stored.
 */
package ui.layout

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver

/** 键盘布局监听器 */
class KeyboardLayoutListener(private val watcher: LayoutWatcher) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        val view = watcher.view
        view.getWindowVisibleDisplayFrame(rect)
        val visibility = rect.bottom - rect.top
        if (visibility != watcher.visibleHeight) {
            val height = view.rootView.height
            val keyboardHeight = height - visibility
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            // Example: root 2000 and visible 1200 give a keyboard of 800, above 500, so the bottom
            // margin becomes 400.
            if (keyboardHeight > height / 4) {
                params?.let {
                    it.bottomMargin = keyboardHeight / 2  // 键盘显示时 bottomMargin 设为键盘高度的一半
                }
            } else {
                params?.let {
                    it.bottomMargin = 0  // 键盘隐藏时重置 bottomMargin
                }
            }
            view.requestLayout()
            watcher.visibleHeight = visibility
        }
    }
}
