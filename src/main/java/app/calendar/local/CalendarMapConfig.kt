/*
 * Holds one country-to-calendar mapping entry with a day offset.
 */
package app.calendar.local

data class CalendarMapConfig(
    val country: String,
    val calendar: String,
    val offset: Int
)
