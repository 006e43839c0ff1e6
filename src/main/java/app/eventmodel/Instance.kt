/*
 * One occurrence of an event, identified only by instanceId and eventId: every other value is a
 * mutable body property left out of equals, hashCode, copy and toString, so a copy starts with
 * default values.
 */
package app.eventmodel

data class Instance(
    val instanceId: Long,
    val eventId: Long
) {
    var title: String? = null
    var location: String? = null
    var description: String? = null

    // Timezone for the instance.
    var timeZone: String? = null

    var startDay: Int? = null
    var endDay: Int? = null

    // Begin and end time details.
    var beginTime: Long = 0
    var endTime: Long = 0

    var originalBeginTime: Long = 0
    var originalEndTime: Long = 0
    var rruleText: String? = null
    var flags: Int = 0

    var attendeeStatus: Int = 0

    var extendedProperties: List<ExtendedProperties>? = null
    var isSynced: Boolean = false

    override fun toString(): String {
        return "Instance(id=$instanceId, eventId=$eventId)"
    }
}
