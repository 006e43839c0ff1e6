/*
 * Wraps a callback and its map so that run() calls the callback with that map.
 */
package com.transsion.calendar.model.callbacks

internal class CallbackRunnable(private val callback: (Map<*, *>) -> Unit, private val scheme: Map<*, *>) : Runnable {
    override fun run() {
        callback.invoke(scheme)
    }
}
