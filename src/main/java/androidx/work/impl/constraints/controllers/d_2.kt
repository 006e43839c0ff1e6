/*
 * Tracks specs whose required network type is exactly CONNECTED, reading NetworkState from the
 * tracker; the constraint counts as broken when the network is disconnected or not validated, and
 * a() returns the value 7 held in b.
 */
package androidx.work.impl.constraints.controllers

import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class d_2(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    @JvmField
    val b: Int = 7

    override fun b(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun c(value: NetworkState): Boolean {
        // Broken unless both a and b of NetworkState are true.
        return !value.isConnected || !value.isValidated
    }

    override fun a(): Int = b
}
