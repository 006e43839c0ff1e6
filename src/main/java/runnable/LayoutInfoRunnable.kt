package runnable

import androidx.window.layout.WindowLayoutInfo
import com.transsion.widgetslib.util.InputDialogFoldEngine

/**
 * A posted call; kind 6 hands a fold layout change (first) to the dialog's fold engine (second).
 */
class LayoutInfoRunnable(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        if (kind == 6) {
            InputDialogFoldEngine.onWindowLayoutInfoChanged(first as WindowLayoutInfo, second as InputDialogFoldEngine)
        }
    }
}
