package utils

import android.view.View
import app.util2.ClickUtils

/** Sets a click listener that ignores clicks within a second of the last one. */
fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    ClickUtils.setDebouncedClickListener(this, View.OnClickListener { listener(it) })
}
