package overscroll

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import slider.NestScrollHelper

/**
 * Gives a list the bouncing over-scroll and reports how far the bounce has moved it, so views
 * beside the list (a letter index) can follow.
 */
object OverScrollHelper {
    /** Follows the list's translation along the orientation (0 vertical, 1 horizontal). */
    class Decor(private val list: RecyclerView, private val orientation: Int) : ViewTreeObserver.OnPreDrawListener {
        var onOverScrollListener: ((Float) -> Unit)? = null
        private var last = 0f

        override fun onPreDraw(): Boolean {
            val offset = if (orientation == 0) list.translationY else list.translationX
            if (offset != last) {
                last = offset
                onOverScrollListener?.invoke(offset)
            }
            return true
        }

        fun detach() {
            list.viewTreeObserver.removeOnPreDrawListener(this)
        }
    }

    /** Null when the bounce is switched off (NestScrollHelper.enabled false). */
    @JvmStatic
    fun setUpOverScroll(list: RecyclerView, orientation: Int): Decor? {
        NestScrollHelper.b(list, orientation)
        if (!NestScrollHelper.enabled) return null
        val decor = Decor(list, orientation)
        list.viewTreeObserver.addOnPreDrawListener(decor)
        return decor
    }
}
