/*
 * Receives window layout updates and forwards each one to the engine's handler, so it is not
 * handled on the calling thread.
 */
package com.transsion.widgetslib.util

import androidx.window.layout.WindowLayoutInfo
import androidx.core.util.Consumer as LayoutInfoConsumer
import runnable.LayoutInfoRunnable

class FoldLayoutInfoConsumer(val engine: InputDialogFoldEngine): LayoutInfoConsumer<WindowLayoutInfo> {
    /**
     * Layout state callback
     *
     * @param layoutInfo [WindowLayoutInfo] to callback
     */
    override fun accept(layoutInfo: WindowLayoutInfo) {
        // Each update becomes its own queued runnable, which is given the layout info, 6 and the
        // engine.
        engine.handler.post(LayoutInfoRunnable(layoutInfo,6,engine))
    }

}
