/*
 * Holds the current alternate-calendar choice and the country mapping in memory, and writes type
 * changes back to preferences. CalendarConfigLoader fills these fields during its init.
 * findConfigByCountry needs mappingConfigList to be assigned first.
 */
package app.calendar.local

import app.config2.CalendarLocalConfig
import app.prefs2.PreferencesHolder
import com.android.calendar.main.CalendarSettings as AppPreferences
import com.transsion.calendar.local.LocalCalendarType
import com.transsion.calendar.local.LocalCalendarType.BUDDHIST_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.ETHIOPIC_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.HEBREW_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.INDIAN_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.ISLAMIC_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.LUNAR_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.PERSIAN_CALENDAR

class CalendarSettings {
    @JvmField
    var calendarType: LocalCalendarType? = null
    var ramadanDateOffset: Int = 0
    /**
     * Set to true only through setCalendarType; nothing in this class sets it back to false.
     */
    var appliedByUser = false
    internal val cloudConfig = CalendarLocalConfig()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * findConfigByCountry would hit that.
     */
    lateinit var mappingConfigList: ArrayList<CalendarMapConfig>

    fun findConfigByCountry(countryCode: String): CalendarMapConfig? {
        // The first match wins, so if remote data repeats a country code, the earliest record is
        // used.
        return mappingConfigList.firstOrNull { it.country == countryCode }
    }

    fun setCalendarType(calendarType: LocalCalendarType, appliedByUser: Boolean) {
        // Choosing the current type again does nothing: it neither clears the offset nor sets the
        // user flag.
        if (this.calendarType == calendarType) return
        // Switching to any non-Islamic type clears the Ramadan offset both in preferences and in
        // memory.
        if (calendarType != ISLAMIC_CALENDAR) {
            //clear ramadan offset
            AppPreferences.getInstance().getPreferences()
                .edit().putString("setting_ramadan_date_value", "0")
                .apply()
            ramadanDateOffset = 0
        }
        PreferencesHolder.instance.preferences.edit()
            .putString("preference_alternate_calendar", calendarType.id).apply()
        this.calendarType = calendarType
        if (appliedByUser) {
            this.appliedByUser = true
            PreferencesHolder.instance.preferences.edit()
                .putBoolean("preference_apply_local_calendar_by_user_flag", true).apply()
        }
    }

    companion object {
        /**
         * Built-in mapping used when no remote config is available. Each country appears in only
         * one list, so a lookup has a single answer.
         */
        @JvmField
        val countriesByCalendar: Map<String, List<String>> = mapOf(
            LUNAR_CALENDAR.id to listOf("CN", "KR", "VN"), // Lunar
            HEBREW_CALENDAR.id to listOf("IL"), // Hebrew
            PERSIAN_CALENDAR.id to listOf("IR", "AF"), // Persian
            INDIAN_CALENDAR.id to listOf("IN"), // Indian
            ETHIOPIC_CALENDAR.id to listOf("ET"), // Ethiopic
            BUDDHIST_CALENDAR.id to listOf("TH", "LK", "LA", "KH")
        )
    }
}
