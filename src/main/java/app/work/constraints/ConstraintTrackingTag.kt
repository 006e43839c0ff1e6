package app.work.constraints

import androidx.work.Logger

/**
 * Logging tag for constraint tracking work.
 */
object ConstraintTrackingTag {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
