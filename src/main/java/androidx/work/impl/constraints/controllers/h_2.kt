/*
 * Tracks specs requiring storage not low; a false tracker value means broken, and a() returns the
 * value 9 held in b.
 */
package androidx.work.impl.constraints.controllers

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class h_2(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    @JvmField
    val b: Int = 9

    override fun b(workSpec: WorkSpec) = workSpec.constraints.requiresStorageNotLow()
    override fun c(value: Boolean) = !value
    override fun a(): Int = b
}
