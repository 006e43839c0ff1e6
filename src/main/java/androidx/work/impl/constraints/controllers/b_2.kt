package androidx.work.impl.constraints.controllers

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.BatteryChargingTracker

class b_2(tracker: BatteryChargingTracker) :
    ConstraintController<Boolean>(tracker) {
    @JvmField
    val b: Int = 5

    override fun b(workSpec: WorkSpec) = workSpec.constraints.requiresCharging()
    /**
     * Broken whenever the charging tracker reports false.
     */
    override fun c(value: Boolean) = !value
    override fun a(): Int = b
}
