/*
 * Handlers return true to consume an alert and stop later handlers.
 */
package app.alert

import com.android.calendar.alerts.AlertEventInfo

interface AlertHandler {
    fun handle(info: AlertEventInfo, alerting: Boolean): Boolean
}
