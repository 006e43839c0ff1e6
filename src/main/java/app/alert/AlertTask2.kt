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
import org.everit.json.schema.c_2
import org.everit.json.schema.q_2

/**
 * Kind selects the task; target and argument are cast per kind and throw on mismatch.
 */
class AlertTask2(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as AlertManager
                val info = argument as AlertEventInfo

                // Captured before currentAlert changes, so handlers see the prior state; toList
                // forces the lazy sequence, without which no handler runs.
                val wasAlerting = manager.isAlerting
                // Becomes current only when nothing was alerting and the info allows it.
                if (!wasAlerting && info.canBecomeCurrent) {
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

                // Throws ClassCastException unless the request is a CallbackEventRequest.
                receiver as CallbackEventRequest
                val getRecyclerList = receiver.callback as Function1<List<*>, Unit>
                getRecyclerList.invoke(values)
            }
            2 -> TranThubBpManager.reportException(target as String, argument as Throwable)
            3 -> TranThubPowerManager.attachBinder(target as TranThubPowerManager, argument as IBinder)
            4 -> {

                val describing = target as q_2
                val appendable = argument as c_2

                describing.S(appendable)
                val separator = appendable.j
                val describables = appendable.k
                // When j is set each describable goes to ActionConsumer; otherwise they are
                // written as an array under key l, closed with ']'.
                if (separator) {
                    describables.forEach(ActionConsumer(6, describing))
                } else {
                    val criterion = appendable.l.toString()
                    val printer = describing.a
                    printer.key(criterion)
                    printer.array()
                    describables.forEach(p_2(4, describing))
                    printer.writer.end('a', ']')
                }

            }
            else -> q_2.Z(target as q_2, argument as org.everit.json.schema.l_2)
        }
    }
}
