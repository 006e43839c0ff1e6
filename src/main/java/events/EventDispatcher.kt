package events

import androidx.room.a_2
import app.util2.ThreadUtils
import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners that an event happened; dispatch runs them on the main thread (a_2 kind 8). */
class EventDispatcher {
    fun interface Listener {
        fun onEvent()
    }

    val listeners = CopyOnWriteArrayList<Listener>()

    fun dispatch() {
        ThreadUtils.runOnMainThread(a_2(8, this))
    }
}
