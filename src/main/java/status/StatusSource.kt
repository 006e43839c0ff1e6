package status

import androidx.room.a_2
import androidx.room.b_2
import app.util2.ThreadUtils
import observer.StatusObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A status value with observers, told on the main thread: the current status when it changes
 * (androidx.room.a_2 kind 4), DEFAULT when it is reset (b_2 kind 5).
 */
class StatusSource private constructor() {
    private val observers = CopyOnWriteArrayList<StatusObserver>()

    @Volatile
    private var status: Int = DEFAULT

    fun getStatus(): Int = status

    fun setStatus(value: Int) {
        status = value
        for (observer in observers) ThreadUtils.runOnMainThread(a_2(4, observer))
    }

    fun reset() {
        status = DEFAULT
        for (observer in observers) ThreadUtils.runOnMainThread(b_2(5, observer))
    }

    fun addObserver(observer: StatusObserver) {
        observers.addIfAbsent(observer)
        ThreadUtils.runOnMainThread(a_2(4, observer))
    }

    fun removeObserver(observer: StatusObserver) {
        observers.remove(observer)
    }

    companion object {
        const val DEFAULT = 0
        private val instance = StatusSource()

        @JvmStatic
        fun getInstance(): StatusSource = instance
    }
}
