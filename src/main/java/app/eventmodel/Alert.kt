/*
 * Immutable record of one alarm for an event, with a toString showing all four fields.
 */
package app.eventmodel

data class Alert(
    val alertId: Long,
    val eventId: Long,
    val alarmTime: Long,
    val state: Int
) {
    override fun toString(): String {
        return "Alert(id=$alertId, eventId=$eventId, alarmTime=$alarmTime, state=$state)"
    }
}
