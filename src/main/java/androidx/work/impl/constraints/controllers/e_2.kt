package androidx.work.impl.constraints.controllers

import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.c_2
import model.WorkSpec
import trackers.ConstraintTracker

class e_2(tracker: ConstraintTracker<c_2>) :
    ConstraintController<c_2>(tracker) {
    /**
     * Id 7 is shared with the other network controllers, so a() alone does not identify this one.
     */
    @JvmField
    val b: Int = 7

    override fun b(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun c(value: c_2): Boolean {
        // Broken unless both a and c of c_2 are true.
        return !value.a || !value.c
    }

    override fun a(): Int = b

    companion object {
        init {
            Logger.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
