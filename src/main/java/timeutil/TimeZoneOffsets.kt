package timeutil

import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * The zone's current offset from GMT as shown in the time zone list, e.g. "GMT+05:30" or "GMT-03:00";
 * daylight saving time in force now is included.
 */
fun TimeZone.getDisplayFormattedOffset(): String {
    val offsetMinutes = getOffset(System.currentTimeMillis()) / 60000
    val sign = if (offsetMinutes < 0) '-' else '+'
    val minutes = abs(offsetMinutes)
    return String.format(Locale.getDefault(), "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60)
}
