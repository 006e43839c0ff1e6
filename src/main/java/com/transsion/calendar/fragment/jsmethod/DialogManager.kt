/*
 * Registry of open dialogs keyed by id. As a lifecycle observer, it dismisses every stored dialog
 * when its owner is destroyed.
 */
package com.transsion.calendar.fragment.jsmethod

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicLong

class DialogManager : DefaultLifecycleObserver {
    val dialogs: MutableMap<Long, Dialog> = mutableMapOf()
    /**
     * Callers use incrementAndGet, so the first id handed out is 1 and ids are not reused.
     */
    val idGenerator = AtomicLong(0)

    override fun onDestroy(owner: LifecycleOwner) {
        dialogs.values.forEach {
            runCatching {
                it.dismiss()
            }
        }

        // Cleared after dismissal so later close calls find nothing.
        dialogs.clear()
    }
}
