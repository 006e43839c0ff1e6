/*
 * Holds the watched view, its last visible height and its keyboard listener; detach removes that
 * listener, ignoring any exception.
 */
package ui.layout

import android.view.View
import web.chrome.AutoDarkWebView

/** 布局监听器 */
class LayoutWatcher(autoDarkWebView: AutoDarkWebView) {
    @JvmField val view: View = autoDarkWebView
    @JvmField var visibleHeight: Int = 0
    @JvmField val listener = KeyboardLayoutListener(this)

    fun detach() {
        runCatching {
            view.rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
