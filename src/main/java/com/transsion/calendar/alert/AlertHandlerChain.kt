package com.transsion.calendar.alert

import app.alert.AlertHandler
import app.alert2.SecondaryAlarmHandler
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.common.thub.HubApiManager
import fold.display.FoldDisplayManager

/**
 * Whether this handler takes the alert in AlertManager's chain: a cover-screen handler takes an
 * alarm only while the cover screen is valid and the phone is folded; every other handler takes
 * what reaches it.
 */
fun AlertHandler.shouldHandle(alert: AlertEventInfo): Boolean =
    if (this is SecondaryAlarmHandler && alert.isAlarm) {
        FoldDisplayManager.isSecondaryDisplayValid && HubApiManager.displayApi.isFolded()
    } else {
        true
    }

/** Handles an alert that becomes the current one: any earlier alarm has been snoozed already. */
fun AlertHandler.handle(alert: AlertEventInfo) {
    handle(alert, false)
}

/** The flip phone is open (not folded onto its cover screen); always so on a phone without one. */
val FoldDisplayManager.isFlipOpen: Boolean
    get() = !HubApiManager.displayApi.isFolded()
