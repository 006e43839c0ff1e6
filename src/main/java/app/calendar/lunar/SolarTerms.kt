package app.calendar.lunar

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sin

/**
 * The 24 solar terms: term i is the moment the sun's apparent longitude reaches i * 15 degrees,
 * starting at the March equinox. Times are days from J2000 (JD 2451545.0).
 */
object SolarTerms {

    @JvmField
    val termNames = arrayOf(
        "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
        "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"
    )

    private const val DAYS_PER_DEGREE = 365.2422 / 360.0

    /** Apparent solar longitude in degrees (0 to 360) at the given days from J2000 (low-precision series). */
    @JvmStatic
    fun sunLongitude(days: Double): Double {
        val t = days / 36525.0
        val l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
        val m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
        val c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m) +
            (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m)
        val omega = Math.toRadians(125.04 - 1934.136 * t)
        val lon = l0 + c - 0.00569 - 0.00478 * sin(omega)
        return lon - 360.0 * floor(lon / 360.0)
    }

    /**
     * Days from J2000 at which the sun reaches the given longitude, searched from the estimate
     * (the nearest crossing within half a year of it).
     */
    @JvmStatic
    fun findTermDay(estimate: Double, degrees: Int): Double {
        var day = estimate
        for (i in 0 until 20) {
            var diff = (degrees - sunLongitude(day)) % 360.0
            if (diff > 180.0) diff -= 360.0
            if (diff <= -180.0) diff += 360.0
            day += diff * DAYS_PER_DEGREE
            if (abs(diff) < 1e-7) break
        }
        return day
    }

    /** The Gregorian date of a Julian day as year * 10000 + month * 100 + day. */
    @JvmStatic
    fun julianDayToDate(julianDay: Double): Int {
        val z = floor(julianDay + 0.5).toLong()
        val a = if (z < 2299161) z else {
            val alpha = floor((z - 1867216.25) / 36524.25).toLong()
            z + 1 + alpha - alpha / 4
        }
        val b = a + 1524
        val c = floor((b - 122.1) / 365.25).toLong()
        val d = floor(365.25 * c).toLong()
        val e = floor((b - d) / 30.6001).toLong()
        val day = (b - d - floor(30.6001 * e).toLong()).toInt()
        val month = (if (e < 14) e - 1 else e - 13).toInt()
        val year = (if (month > 2) c - 4716 else c - 4715).toInt()
        return year * 10000 + month * 100 + day
    }
}
