package androidx.work.impl.constraints.controllers

import androidx.work.NetworkType
import androidx.work.impl.constraints.c_2
import model.WorkSpec
import trackers.ConstraintTracker

class d_2(tracker: ConstraintTracker<c_2>) :
    ConstraintController<c_2>(tracker) {
    /**
     * Id 7 is shared with e_2, f_2 and g_2, so a() alone does not tell them apart.
     */
    @JvmField
    val b: Int = 7

    override fun b(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun c(value: c_2): Boolean {
        // Broken unless both a and b of c_2 are true.
        return !value.a || !value.b
    }

    override fun a(): Int = b
}
