package apputil

import com.android.calendar.main.CalendarSettings
import java.util.TimeZone

object AppUtils {
    /**
     * The time zone the calendar shows times in: the home time zone chosen in the settings, or the
     * device's zone when none is set.
     */
    @JvmStatic
    fun getLocalTimeZone(): String {
        val home = CalendarSettings.getInstance().getHomeTimeZone()
        return if (home.isNullOrEmpty()) TimeZone.getDefault().id else home
    }
}
