package app.calendar.local

/**
 * One entry of the remote local-calendar config (JSON via Gson): a country code, the calendar type
 * id it maps to and a day offset.
 */
data class CalendarRecord(
    val country: String? = null,
    val calendar: String? = null,
    val offset: Int = 0
)
