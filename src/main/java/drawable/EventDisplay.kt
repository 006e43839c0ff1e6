package drawable

import android.content.Context
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * A MaterialShapeDrawable with elevation overlay whose overlay state is open to the app: state.offset
 * is the summed elevation of the view's ancestors, applied by onStateChanged.
 */
open class EventDisplay(context: Context) : MaterialShapeDrawable() {
    inner class State {
        /** This drawable while its elevation overlay is on, else null. */
        val elevationOverlay: EventDisplay?
            get() = this@EventDisplay.takeIf { it.isElevationOverlayEnabled }

        var offset: Float = 0f
    }

    @JvmField
    val state = State()

    init {
        initializeElevationOverlay(context)
    }

    fun setCornerRadius(radius: Float) = setCornerSize(radius)

    /** Applies state.offset as the parent elevation, which recomputes the overlay colour. */
    fun onStateChanged() = setParentAbsoluteElevation(state.offset)
}
