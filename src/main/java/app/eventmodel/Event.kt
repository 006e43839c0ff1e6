/*
 * Flat snapshot of one calendar event together with its calendar's account, colors and reminder
 * limits; the constructor values define equality and copying, while two mutable lists declared in
 * the body are carried alongside but left out of both.
 */
package app.eventmodel

data class Event(
    val eventId: Long,
    val originalEventId: Long = -1L,
    val calendarId: Long,
    val accountName: String,
    val accountType: String,
    val ownerAccount: String,
    val calendarAccessLevel: Int,
    val title: String?,
    val location: String?,
    val description: String?,
    val color: Int,
    val calendarColor: Int,
    val colorKey: String?,
    val status: Int = 0,
    val selfAttendeeStatus: Int = 0,
    val dtstart: Long,
    val dtend: Long,
    val duration: String?,
    val rrule: String?,
    val timezone: String?,
    val allDay: Int,
    val hasAlarm: Int,
    val hasExtendedProperties: Int,
    val hasAttendeeData: Int,
    val accessLevel: Int = 0,
    val availability: Int = 0,
    val organizer: String?,
    val syncId: String?,
    val originalSyncId: String?,
    val ownerAttendeeId: Long = -1L,
    val maxReminders: Int,
    val customAppPackage: String?,
    val customAppUri: String?,
    val allowedReminders: List<Int>
) {
  /**
   * A body property, so equals, hashCode and toString ignore it, and copy() gives the new Event
   * its own empty list instead of sharing this one.
   */
  val pendingAlerts = ArrayList<ExtendedProperties>()
    

   /**
    * A reassignable list that starts empty; like pendingAlerts it is left out of equality and is
    * lost on copy().
    */
   var rd = emptyList<Reminder>()

    /**
     * Lists every constructor value in declaration order but neither pendingAlerts nor rd, so
     * logged output won't show attached alerts or reminders.
     */
    override fun toString(): String {
        return "Event(id=$eventId, originalId=$originalEventId, calendarId=$calendarId, " +
                "accountName=$accountName, accountType=$accountType, ownerAccount=$ownerAccount, " +
                "calendarAccessLevel=$calendarAccessLevel, title=$title, location=$location, " +
                "description=$description, color=$color, calendarColor=$calendarColor, colorKey=$colorKey, " +
                "status=$status, selfAttendeeStatus=$selfAttendeeStatus, dtstart=$dtstart, dtend=$dtend, " +
                "duration=$duration, rrule=$rrule, timezone=$timezone, allDay=$allDay, hasAlarm=$hasAlarm, " +
                "hasExtendedProperties=$hasExtendedProperties, hasAttendeeData=$hasAttendeeData, " +
                "accessLevel=$accessLevel, availability=$availability, organizer=$organizer, " +
                "syncId=$syncId, originalSyncId=$originalSyncId, ownerAttendeeId=$ownerAttendeeId, " +
                "maxReminders=$maxReminders, customAppPackage=$customAppPackage, customAppUri=$customAppUri, " +
                "allowedReminders=$allowedReminders)"
    }
}
