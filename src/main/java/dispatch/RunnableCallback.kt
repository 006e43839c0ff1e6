package dispatch

import androidx.appcompat.widget.s0_2
import com.transsion.calendar.core.sp.TranssionCalendarPref
import holiday.HolidayCatalog

/**
 * Background step of the holiday catalog, posted to [HolidayCatalog.handler]. Kind 1 is the
 * periodic holiday refresh: with calendar permission, the chosen holidays are downloaded again
 * once more than five days (432000000 ms) have passed since the last refresh.
 */
class RunnableCallback(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val loader = HolidayCatalog.loader ?: return
                if (!loader.hasCalendarPermission()) return
                val now = System.currentTimeMillis()
                val lastUpdate = TranssionCalendarPref.lastUpdateHolidayTime
                if (now - lastUpdate > 432000000L) {
                    TranssionCalendarPref.lastUpdateHolidayTime = now
                    HolidayCatalog.handler.post(s0_2(5, loader))
                } else if (lastUpdate > now) {
                    // The clock went back: restart the interval from now.
                    TranssionCalendarPref.lastUpdateHolidayTime = now
                }
            }
        }
    }
}
