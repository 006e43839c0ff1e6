/*
 * Immutable reminder for one event, holding a method code and a count of minutes.
 */
package app.eventmodel

data class Reminder(
    val reminderId: Long,
    val eventId: Long,
    val method: Int,
    val minutes: Int
) {
    override fun toString(): String {
        return "Reminder(id=$reminderId, eventId=$eventId, method=$method, minutes=$minutes)"
    }
}
