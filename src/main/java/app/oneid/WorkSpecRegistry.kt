/*
 * Holds either OneID state or work start/stop tokens, and the meaning of lock and map depends on
 * which constructor built the instance. The no-argument constructor makes a private lock object
 * and a LinkedHashMap from WorkGenerationalId to StartStopToken. The token methods synchronize on
 * lock and cast map to that type. The Context constructor puts the context in map and an
 * IdChangeNotifier in lock. The companion keeps one such instance and uses it to queue app ID
 * registrations on the notifier's handler. On that instance, token methods fail with
 * ClassCastException at the map cast.
 */
package app.oneid

import android.content.Context
import android.os.Message
import app.appcontext.AppContextHolder as ContextHolder
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import com.transsion.sdk.oneid.OneIDException
import com.transsion.sdk.oneid.data.AppIdInfo
import java.util.LinkedHashMap

// Serves two roles: for OneID, lock holds the IdChangeNotifier and map the context;
// for work tokens, lock guards map, which holds the tokens by work id.
class WorkSpecRegistry {

    @JvmField
    val lock: Any?

    @JvmField
    val map: Any?

    constructor(context: Context) {
        map = context
        lock = IdChangeNotifier.getInstance(context.applicationContext)

        val applicationContext: Context = context.applicationContext
        // The holder is filled only when it is empty, so the first registry built with a context
        // sets it, and later contexts leave it unchanged.
        if (ContextHolder.appContext == null) {
            ContextHolder.appContext = applicationContext.applicationContext
        }
    }

    constructor() {
        lock = Any()
        map = LinkedHashMap<WorkGenerationalId, StartStopToken>()
    }

    fun containsId(workGenerationalId: WorkGenerationalId): Boolean {
        synchronized(lock!!) {
            val map111 = map as Map<WorkGenerationalId, StartStopToken>
            return map111.containsKey(workGenerationalId)
        }
    }

    fun remove(id: WorkGenerationalId): StartStopToken? {
        synchronized(lock!!) {
            return (map as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
    }

    /**
     * The lookup and insert happen under one lock, so concurrent callers with an equal id get the
     * same token until remove drops it.
     */
    fun getOrCreate(workGenerationalId: WorkGenerationalId): StartStopToken {
        synchronized(lock!!) {
            val startTokenRegistry = map as MutableMap<WorkGenerationalId, StartStopToken>
            var value = startTokenRegistry.get(workGenerationalId)
            if (value == null) {
                value = StartStopToken(workGenerationalId)
                startTokenRegistry.put(workGenerationalId, value)
            }
            return value
        }
    }

    /**
     * Matches are copied to a separate map before their keys are removed, because removing entries
     * while iterating map1 would throw ConcurrentModificationException; an id with no matches
     * returns an empty list.
     */
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        synchronized(lock!!) {
            val map1 = map as MutableMap<WorkGenerationalId, StartStopToken>
            val result = mutableMapOf<WorkGenerationalId, StartStopToken>()
            for ((key, value) in map1) {
                if (key.workSpecId == workSpecId) {
                    result.put(key, value)
                }
            }
            val keys = result.keys

            val map2 = map as MutableMap<WorkGenerationalId, StartStopToken>
            map2.keys.removeAll(keys)
            return result.values.toList()
        }
    }

    companion object {

        @Volatile
        @JvmField
        var instance: WorkSpecRegistry? = null

        @JvmStatic
        fun registerAppId(context: Context?, appId: Int) {
            // Double-checked creation: the volatile instance is read without the lock, then
            // checked again inside it.
            if (context != null && instance == null) {
                synchronized(WorkSpecRegistry::class.java) {
                    if (instance == null) {
                        instance = WorkSpecRegistry(context)
                    }
                }
            }
            val registry = instance!!
            if (registry.map as Context? != null) {
                val listener = registry.lock as IdChangeNotifier?
                if (listener != null) {
                    if (listener.handler != null) {
                        val appIdInfos = listener.appIdInfos
                        // The placeholder is stored before the message is sent, so a repeated
                        // appId is skipped, even if the worker thread was not alive and nothing
                        // was sent.
                        if (appIdInfos != null && appIdInfos[appId] == null) {
                            val appIdInfo = AppIdInfo()
                            listener.appIdInfos!![appId] = appIdInfo
                            val messageObtain = Message.obtain(listener.handler, 303)
                            messageObtain.obj = appIdInfo
                            messageObtain.arg1 = appId

                            val thread = listener.workerThread
                            if (thread != null && thread.isAlive) {
                                listener.handler!!.sendMessage(messageObtain)
                            }
                        }
                    }
                    return
                }
            }
            throw OneIDException("OneID not init yet")
        }
    }
}
