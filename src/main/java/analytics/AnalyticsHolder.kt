package analytics

import app.tracking.Tracker

/** The app's one tracker state (Tracker.store). */
object AnalyticsHolder {
    @JvmField
    val reporter = AnalyticsReporter(Tracker.store)
}
