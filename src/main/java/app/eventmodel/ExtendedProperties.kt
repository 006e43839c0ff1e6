/*
 * Immutable name and value pair attached to one event, with its own id.
 */
package app.eventmodel

data class ExtendedProperties(
    val extendedId: Long,
    val eventId: Long,
    val name: String,
    val value: String
) {
    override fun toString(): String {
        return "ExtendedProperties(id=$extendedId, eventId=$eventId, name=$name, value=$value)"
    }
}
