/*
 * Tracks specs requiring battery not low; a false tracker value means broken, and a() reports the
 * platform battery-not-low stop reason stored in b.
 */
package androidx.work.impl.constraints.controllers

import android.app.job.JobParameters
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class a_2(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    @JvmField
    val b: Int = JobParameters.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW

    override fun b(workSpec: WorkSpec) = workSpec.constraints.requiresBatteryNotLow()
    override fun c(value: Boolean) = !value
    override fun a(): Int = b
}
