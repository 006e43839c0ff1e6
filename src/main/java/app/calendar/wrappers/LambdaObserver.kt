package app.calendar.wrappers

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value to [block]; [kind] tells the observers of a screen apart.
 */
class LambdaObserver<T>(@JvmField val kind: Int, private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
