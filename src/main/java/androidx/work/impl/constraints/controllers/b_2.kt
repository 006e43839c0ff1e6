/*
 * Tracks specs requiring charging through a BatteryChargingTracker; a false value means the
 * constraint is broken, and a() returns the platform charging stop reason stored in b.
 */
package androidx.work.impl.constraints.controllers

import android.app.job.JobParameters
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.BatteryChargingTracker

class b_2(tracker: BatteryChargingTracker) :
    ConstraintController<Boolean>(tracker) {
    @JvmField
    val b: Int = JobParameters.STOP_REASON_CONSTRAINT_CHARGING

    override fun b(workSpec: WorkSpec) = workSpec.constraints.requiresCharging()
    override fun c(value: Boolean) = !value
    override fun a(): Int = b
}
