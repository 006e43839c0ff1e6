package com.transsion.calendar.alert

import androidx.room.a_2
import androidx.room.b_2
import app.util2.DeviceUtils
import app.util2.LogUtils
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.common.thub.HubApiManager
import fold.display.FoldDisplayManager

/**
 * Decides, on the alert thread, whether an alert can show now and moves a ringing alarm between
 * the main screen and the cover screen when the phone is folded or opened.
 */
object DisplayStateManager {
    private const val TAG = "DisplayStateManager"

    private val isFlipDevice: Boolean
        get() = FoldDisplayManager.isFlipScreenSupported || FoldDisplayManager.isPersonalizedFlipSupported

    /**
     * An alert shows at once except on a flip phone during a call; AlertManager.scheduleRecheck
     * shows it later.
     */
    @JvmStatic
    fun shouldHandleAlertInternal(): Boolean = !(isFlipDevice && DeviceUtils.isInCoversation)

    /**
     * The fold state changed while [alert] was current: a ringing alarm moves to the cover screen
     * when the phone is folded (b_2 kind 9) and back to the main screen when it is opened (a_2
     * kind 7).
     */
    @JvmStatic
    fun handleDisplayStateChanged(alert: AlertEventInfo?) {
        if (alert == null || !alert.isAlarm) return
        val callback = AlertManager.AlertCallback(AlertManager)
        if (HubApiManager.displayApi.isFolded()) {
            b_2(9, callback).run()
        } else {
            a_2(7, callback).run()
        }
    }

    /** Shows the alert that was held back (see shouldHandleAlertInternal) through the handler chain. */
    @JvmStatic
    fun handleDisplayStateChanged(show: Boolean) {
        val alert = AlertManager.currentAlert ?: return
        if (!show) return
        LogUtils.debugWithTag(TAG, "show held alert:$alert")
        for (handler in AlertManager.alertHandlers) {
            if (handler.shouldHandle(alert)) {
                handler.handle(alert)
                break
            }
        }
    }
}
