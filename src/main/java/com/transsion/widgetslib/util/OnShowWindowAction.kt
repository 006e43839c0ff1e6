/*
 * Sets the engine's table-top flag from the device's current fold state, makes the window fit ime
 * insets when adjustment should be skipped, and registers the engine for the host activity's
 * lifecycle callbacks. Fold state is read by reflection on FoldableDeviceManager, so a missing
 * class, method or field leaves the flag false instead of failing.
 */
package com.transsion.widgetslib.util

import android.content.Context
import android.view.Window
import android.view.WindowInsets.Type.ime
import androidx.datastore.preferences.core.LOG
import com.transsion.flamboyant.FoldableDeviceManager

internal class OnShowWindowAction(private val engine: InputDialogFoldEngine) :
    (Window) -> Unit {
    override fun invoke(it: Window) {
        try {
            // Looks up the static get(Context) factory, getCurrentFoldState and the static
            // STATE_HALF_OPEN constant by name.
            val clz = FoldableDeviceManager::class.java
            val getInstance = clz.getMethod("get", Context::class.java)
            val getCurrentFoldState = clz.getMethod("getCurrentFoldState")
            val fieldStateHalfOpen = clz.getField("STATE_HALF_OPEN")
            fieldStateHalfOpen.isAccessible = true
            val stateHalfOpenFinalValue = fieldStateHalfOpen[null]

            getCurrentFoldState.isAccessible = true
            val fdManagerInstance = getInstance.invoke(null, FoldUtils.getActivity(it.context))
            val currentState = getCurrentFoldState.invoke(fdManagerInstance)
            LOG.d(null, "stateHalfOpenFinalValue = $stateHalfOpenFinalValue currentState = $currentState")
            // Hung means the current state equals the half-open constant; the result then feeds
            // shouldSkipAdjust below.
            engine.isPhoneHung = currentState == stateHalfOpenFinalValue
        } catch (e: ClassNotFoundException) {
            // Only ClassNotFoundException, NoSuchMethodException, NoSuchFieldException and
            // NoSuchMethodError reset isPhoneHung to false; any other exception is not caught here.
            engine.isPhoneHung = false
        } catch (e: NoSuchMethodException) {
            engine.isPhoneHung = false
        } catch (e: NoSuchFieldException) {
            engine.isPhoneHung = false
        } catch (e: NoSuchMethodError) {
            engine.isPhoneHung = false
        }

        // Only adds the ime bit when skipping and never clears it; onWindowLayoutInfoChanged
        // removes it later if needed.
        it.attributes.fitInsetsTypes =
            it.attributes.fitInsetsTypes or (if (InputDialogFoldEngine.shouldSkipAdjust(
                    engine,
                    it
                )
            ) ime() else 0)
        LOG.d(null, "fitInsetsTypes = ${it.attributes.fitInsetsTypes}")
        // Paired with ReleaseWindowAction, which unregisters the same engine.
        FoldUtils.getActivity(it.context).registerActivityLifecycleCallbacks(
            engine
        )
    }

}
