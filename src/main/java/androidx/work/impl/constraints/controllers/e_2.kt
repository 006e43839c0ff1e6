/*
 * Tracks specs whose required network type is exactly METERED; a NetworkState counts as broken
 * when it is disconnected or not metered, so a connected metered network satisfies it and a
 * connected unmetered one does not, and a() returns the value 7 held in b.
 */
package androidx.work.impl.constraints.controllers

import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class e_2(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    @JvmField
    val b: Int = 7

    override fun b(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun c(value: NetworkState): Boolean {
        // Broken unless both a and c of NetworkState are true.
        return !value.isConnected || !value.isMetered
    }

    override fun a(): Int = b

    companion object {
        init {
            Logger.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
