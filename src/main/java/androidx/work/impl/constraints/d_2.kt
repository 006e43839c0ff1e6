package androidx.work.impl.constraints

import androidx.work.impl.model.WorkSpec

/**
 * Responds to a change in constraints.
 */
fun interface d_2 {
    /**
     * Called when the constraints for the work described by [workSpec] change.
     */
    fun b(workSpec: WorkSpec, state: ConstraintsState)
}
