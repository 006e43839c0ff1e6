/*
 * A Runnable that runs one of several deferred actions, chosen by kind, and casts target and
 * argument to the types that kind expects. Kind 0 offers an alert to an AlertManager's handlers in
 * order. Kind 1 passes a list to a callback request's function. Kinds 2 and 3 forward to static
 * helpers. Kind 4 and every other kind have a JSONPrinter describe a schema.
 */
package app.alert

import android.os.IBinder
import app.consumer.ActionConsumer
import app.functions.Function1
import app.request.CallbackEventRequest
import app.request.EventRequest
import app.request.EventRequestQueue
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.AlertManager
import com.transsion.hubsdk.common.bp.TranThubBpManager
import com.transsion.hubsdk.core.os.TranThubPowerManager
import net.fortuna.ical4j.model.p_2
import org.everit.json.schema.CombinedSchema
import org.everit.json.schema.Schema
import org.everit.json.schema.internal.JSONPrinter

class AlertTask2(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as AlertManager
                val info = argument as AlertEventInfo

                // Read before currentAlert is set, so every handler gets the state from before
                // this alert; an alarm that arrives while another is alerting does not become
                // current.
                val wasAlerting = manager.isAlerting
                if (!wasAlerting && info.isAlarm) {
                    manager.currentAlert = info
                }

                // Stops at the first handler that consumes the alert.
                manager.alertHandlers.asSequence()
                    .takeWhile { !it.handle(info, wasAlerting) }
                    .toList()
            }
            1 -> {
                val receiver = target as EventRequest
                val values = argument as List<*>
                // Loads the request queue holder before the callback runs.
                val queue = EventRequestQueue.pending

                // The cast lets receiver.callback be read and throws ClassCastException when the
                // request is a plain EventRequest.
                receiver as CallbackEventRequest
                val getRecyclerList = receiver.callback as Function1<List<*>, Unit>
                getRecyclerList.invoke(values)
            }
            2 -> TranThubBpManager.reportException(target as String, argument as Throwable)
            3 -> TranThubPowerManager.attachBinder(target as TranThubPowerManager, argument as IBinder)
            4 -> {

                // Matches the else branch, except that the argument must be a CombinedSchema
                // rather than any Schema.
                val describing = target as JSONPrinter
                val appendable = argument as CombinedSchema

                // ToStringVisitor is package-private: describeTo writes a synthetic schema's
                // subschemas directly, otherwise the subschemas as an array under the criterion.
                appendable.describeTo(describing)

            }
            else -> (argument as Schema).describeTo(target as JSONPrinter)
        }
    }
}
