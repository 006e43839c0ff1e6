package app.window

import android.content.Context
import android.content.Intent
import androidx.window.layout.adapter.sidecar.c_2
import androidx.window.layout.f_2
import androidx.work.impl.utils.futures.AbstractFuture
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.apiinvoke.common.router.ChannelEntity
import com.transsion.calendar.alert.AlertManager
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister
import concurrent.TaskFuture
import org.everit.json.schema.b_2
import org.everit.json.schema.o_2
import org.everit.json.schema.q_2
import org.everit.json.schema.s_2
import subscribe.SubscribeManager2
import work.FutureTaskHolder

/**
 * One Runnable class serves several posted actions. The action value picks the branch and fixes
 * the types that obj1 and obj2 must have. A mismatch throws ClassCastException.
 */
class ActionRunnable(@JvmField val obj1: Any, @JvmField val action: Int, @JvmField val obj2: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val listner = obj1 as c_2.b_2
                listner.c.accept(obj2 as f_2)
            }
            1 -> {
                val holder = obj1 as FutureTaskHolder
                val future = obj2 as TaskFuture<*>
                // The future is cancelled with interruption only when the holder's state is
                // AbstractFuture.b_2. In any other state the run does nothing.
                if (holder.state.a is AbstractFuture.b_2) {
                    future.cancel(true)
                }
            }
            2 -> {
                val manager = obj1 as AlertManager
                manager.snoozeAlarmInternal(obj2 as AlertEventInfo)
            }
            3 -> {
                val ctx = obj1 as Context
                ctx.sendBroadcast(obj2 as Intent)
            }
            4 -> {
                val manager = obj1 as SubscribeManager2
                val leagues = obj2 as List<*>
                manager.sportListeners.forEach {
                    it.onSportsLoaded(leagues)
                }
            }
            5 -> {
                KolunOxygenBusRegister.registerChannel(obj1 as Context, obj2 as ChannelEntity)
            }
            6 -> {
                val validator = obj1 as q_2
                val schema = obj2 as b_2
                validator.S(schema)
                val printer = validator.a
                // The key is written before its value.
                printer.writer.key("type")
                printer.value("boolean")
            }
            else -> {
                val validator = obj1 as s_2
                val schema = obj2 as o_2
                validator.f0(schema)
            }
        }
    }
}
