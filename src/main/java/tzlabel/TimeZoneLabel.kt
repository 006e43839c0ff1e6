package tzlabel

import android.content.Context
import java.util.Locale
import java.util.TimeZone

/**
 * The label of an event's own time zone in the detail screen: its name at the event's time (the
 * daylight name while daylight time is in force) followed by its offset, e.g.
 * "Central European Summer Time GMT+02:00".
 */
class TimeZoneLabel(private val context: Context) {

    fun format(context: Context, timeZoneId: String, millis: Long): String {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
        val daylight = timeZone.inDaylightTime(java.util.Date(millis))
        val name = timeZone.getDisplayName(daylight, TimeZone.LONG, locale)
        val offsetMinutes = timeZone.getOffset(millis) / 60000
        val sign = if (offsetMinutes < 0) '-' else '+'
        val abs = Math.abs(offsetMinutes)
        val offset = String.format(Locale.US, "GMT%c%02d:%02d", sign, abs / 60, abs % 60)
        return if (name.isNullOrBlank() || name == offset) offset else "$name $offset"
    }
}
