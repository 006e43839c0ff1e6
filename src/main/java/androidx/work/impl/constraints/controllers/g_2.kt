/*
 * Tracks specs that need an unmetered network and treats a NetworkState as broken when it is
 * disconnected or metered; a() returns the value 7 held in b.
 */
package androidx.work.impl.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class g_2(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    @JvmField
    val b: Int = 7

    override fun b(workSpec: WorkSpec): Boolean {
        val requiredNetworkType = workSpec.constraints.requiredNetworkType
        // && binds tighter than ||, so TEMPORARILY_UNMETERED counts only on API 30 or later: on
        // API 29 such a spec returns false and is not tracked here.
        return requiredNetworkType == NetworkType.UNMETERED ||
            requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED && Build.VERSION.SDK_INT >= 30
    }

    override fun c(value: NetworkState): Boolean {
        return !value.isConnected || value.isMetered
    }

    override fun a(): Int = b
}
