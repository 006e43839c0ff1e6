/*
 * Forwards configuration changes to SidecarCompat's extension callback as a freshly computed
 * window layout for the activity.
 */
package app.window

import android.app.Activity
import android.content.res.Configuration
import androidx.window.layout.adapter.sidecar.ExtensionInterfaceCompat
import androidx.window.layout.adapter.sidecar.SidecarCompat
import util.LayoutInfoConsumer

class WindowConfigListener(
  @JvmField val owner: SidecarCompat,
  @JvmField val activity: Activity,
) : LayoutInfoConsumer<Configuration> {
  /**
   * The callback is read from the private field on every change; if it is null, nothing is
   * reported.
   */
  override fun accept(value: Configuration) {
    // SidecarCompat keeps its extension callback private
    (SidecarCompat::class.java.getDeclaredField("extensionCallback").apply { isAccessible = true }.get(owner)
        as ExtensionInterfaceCompat.ExtensionCallbackInterface?)?.onWindowLayoutChanged(activity, owner.getWindowLayoutInfo(activity))
  }
}
