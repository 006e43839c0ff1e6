package app.window

import android.content.Context
import android.content.Intent
import androidx.window.layout.WindowLayoutInfo
import androidx.core.util.Consumer
import androidx.work.impl.WorkerWrapper
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.apiinvoke.common.router.ChannelEntity
import com.transsion.calendar.alert.AlertManager
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister
import concurrent.TaskFuture
import org.everit.json.schema.BooleanSchema
import org.everit.json.schema.Schema
import org.everit.json.schema.internal.JSONPrinter
import subscribe.SubscribeManager2
import java.util.concurrent.Future

/**
 * One Runnable class serves several posted actions. The action value picks the branch and fixes
 * the types that obj1 and obj2 must have. A mismatch throws ClassCastException.
 */
class ActionRunnable(@JvmField val obj1: Any, @JvmField val action: Int, @JvmField val obj2: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // SidecarWindowBackend's callback wrapper is internal (window 1.3.0): its callback is
                // read through the class.
                val callback = Class.forName("androidx.window.layout.adapter.sidecar.SidecarWindowBackend\$WindowLayoutChangeCallbackWrapper")
                    .getMethod("getCallback").invoke(obj1) as Consumer<WindowLayoutInfo>
                callback.accept(obj2 as WindowLayoutInfo)
            }
            1 -> {
                val holder = obj1 as WorkerWrapper
                val future = obj2 as TaskFuture<*>
                // The future is cancelled with interruption only when the holder's state is
                // AbstractFuture.b_2. In any other state the run does nothing.
                // mWorkerResultFuture is package-private in WorkerWrapper (work 2.9.1).
                val resultFuture = WorkerWrapper::class.java.getDeclaredField("mWorkerResultFuture")
                    .apply { isAccessible = true }.get(holder) as Future<*>
                if (resultFuture.isCancelled) {
                    future.cancel(true)
                }
            }
            2 -> {
                val manager = obj1 as AlertManager
                manager.snoozeAlertInternal(obj2 as AlertEventInfo)
            }
            3 -> {
                val ctx = obj1 as Context
                ctx.sendBroadcast(obj2 as Intent)
            }
            4 -> {
                val manager = obj1 as SubscribeManager2
                val leagues = obj2 as MutableList<app.schedule.ArticleCard?>
                manager.sportListeners.forEach {
                    it.onSportsLoaded(leagues)
                }
            }
            5 -> {
                KolunOxygenBusRegister.registerChannel(obj1 as Context, obj2 as ChannelEntity)
            }
            6 -> {
                // ToStringVisitor is package-private: describeTo prints the schema's keywords and
                // "type":"boolean" through the printer.
                val printer = obj1 as JSONPrinter
                val schema = obj2 as BooleanSchema
                schema.describeTo(printer)
            }
            else -> {
                // ValidatingVisitor is package-private: obj1 is the subject it validates against
                // the schema.
                val schema = obj2 as Schema
                schema.validate(obj1)
            }
        }
    }
}
