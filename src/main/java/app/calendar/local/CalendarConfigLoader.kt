/*
 * Builds the app's alternate-calendar state once, when the shared loader is first created, and
 * turns it into a date formatter on request. The init block reads the saved calendar type, Ramadan
 * offset and user flag into settings, migrates the older Muslim-calendar switch, then loads a
 * country-to-calendar mapping from a content provider or from the built-in table in
 * CalendarSettings. Finally it picks or clears the calendar type by device country. createCalendar
 * later reads settings to choose a formatter class and, for the Islamic calendar, to shift its
 * date.
 */
package app.calendar.local

import android.icu.util.TimeZone
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import app.calendar.lunar.EthiopicCalendarFormatter
import app.calendar.lunar.HebrewCalendarFormatter
import app.calendar.lunar.IndianCalendarFormatter
import app.calendar.lunar.IslamicCalendarFormatter
import app.calendar.lunar.JapaneseCalendarFormatter
import app.calendar.lunar.LocalCalendarFormatter
import app.calendar.lunar.LunarCalendarInfo
import app.calendar.lunar.PersianCalendarFormatter
import app.prefs2.PreferencesHolder
import app.util2.AppHolder
import app.util2.CountryCodeUtils
import app.util2.LogUtils
import com.android.calendar.main.CalendarSettings as AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.calendar.local.LocalCalendarType
import com.transsion.calendar.local.LocalCalendarType.ETHIOPIC_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.HEBREW_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.INDIAN_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.ISLAMIC_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.JAPANESE_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.LUNAR_CALENDAR
import com.transsion.calendar.local.LocalCalendarType.PERSIAN_CALENDAR
import java.lang.reflect.Type
import java.util.Locale

class CalendarConfigLoader {

    @JvmField
    val settings = CalendarSettings()
    private val timeZone = TimeZone.getDefault()

    /**
     * The shared loader, as Java callers name it.
     */
    object Holder {
        @JvmField
        val instance: CalendarConfigLoader = InstanceHolder.INSTANCE
    }

    /**
     * Holder.instance and the companion's instance both read this one object, so Java and Kotlin
     * callers share the same loader and settings.
     */
    object InstanceHolder {
        @JvmField
        val INSTANCE = CalendarConfigLoader()
    }

    companion object {
        val instance: CalendarConfigLoader
            get() = InstanceHolder.INSTANCE

        /**
         * Day offset given to every mapping entry built from the built-in table.
         */
        @JvmField
        val defaultOffset = 0
        private val countriesByCalendar: Map<String, List<String>> = mapOf(
            LUNAR_CALENDAR.id to listOf("CN"),
            ETHIOPIC_CALENDAR.id to listOf("ET"),
        )

    }

    /**
     * Returns null when no calendar type is set. Otherwise it builds a new formatter on each call
     * from the loader's time zone ID and the current default locale. A type without its own class
     * is logged and handled by the generic LocalCalendarFormatter.
     */
    fun createCalendar(): LocalCalendarFormatter? {
        val calendarType = settings.calendarType ?: return null

        val timeZoneID = timeZone.getID()
        val locale = Locale.getDefault()

        val calendar = when (calendarType) {
            LUNAR_CALENDAR -> LunarCalendarInfo(timeZoneID, locale)
            ETHIOPIC_CALENDAR -> EthiopicCalendarFormatter(timeZoneID, locale)
            HEBREW_CALENDAR -> HebrewCalendarFormatter(timeZoneID, locale)
            INDIAN_CALENDAR -> IndianCalendarFormatter(timeZoneID, locale)
            PERSIAN_CALENDAR -> PersianCalendarFormatter(timeZoneID, locale)
            ISLAMIC_CALENDAR -> IslamicCalendarFormatter(timeZoneID, locale)
            JAPANESE_CALENDAR -> JapaneseCalendarFormatter(timeZoneID, locale)
            else -> {
                LogUtils.errorWithTag(
                    "LocalCalendarManager",
                    "unknown calendar type $calendarType"
                )
                LocalCalendarFormatter(calendarType, timeZoneID, locale)
            }
        }

        // Only the Islamic calendar uses the Ramadan offset. The offset is kept in flags, and the
        // formatter's ICU calendar moves by that many days. For example, an offset of 2 adds 2 ×
        // 86,400,000 = 172,800,000 ms, and -1 moves it back one day.
        if (calendarType == ISLAMIC_CALENDAR) {
            calendar.flags = settings.ramadanDateOffset
            (calendar.calendar as android.icu.util.Calendar).timeInMillis += calendar.flags * DateUtils.DAY_IN_MILLIS
        }

        return calendar
    }

    /**
     * The order matters: saved settings, then the migration, then the mapping table. The country
     * check at the end needs both the final calendar type and mappingConfigList.
     */
    init {

        // init some data
        val context = AppHolder.getContext()
        val preferences = PreferencesHolder.instance.preferences
        val type = preferences.getString("preference_alternate_calendar", null)
        settings.calendarType = LocalCalendarType.of(type)
        val offsetString =
            AppPreferences.getInstance()
                .getPreferences()
                .getString("setting_ramadan_date_value", "0")
        // A missing, empty or non-numeric stored value leaves the offset at 0. For example, "-1"
        // gives -1 and "abc" gives 0.
        var ramadanIntOffset = 0
        if (!TextUtils.isEmpty(offsetString)) {
            try {
                ramadanIntOffset = offsetString!!.toInt()
            } catch (e: NumberFormatException) {
            }
        }
        settings.ramadanDateOffset = ramadanIntOffset
        settings.appliedByUser =
            preferences.getBoolean("preference_apply_local_calendar_by_user_flag", false)
        val localCountry = CountryCodeUtils.getCountryCode()

        // The migration runs only when no type is saved. It marks the choice as user-applied, so
        // the country check below never clears it.
        if (settings.calendarType == null && AppPreferences.getInstance().getShowMuslim().value as Boolean) {
            // save new calendar type
            settings.setCalendarType(ISLAMIC_CALENDAR, true)

            // clear old pref
            val pref = AppPreferences.getInstance().getPreferences()
            if (pref.contains("preferences_show_muslim")) {
                pref.edit().remove("preferences_show_muslim").apply()
            }
        }


        // load local calendar system config from the remote config provider

        val cloudConfig = settings.cloudConfig
        val skey = cloudConfig.configName
        val uri =
            Uri.parse("content://com.hoffnung.cloudControl.RemoteConfigProvider/config/$skey")
        // A failed query yields an empty string, and so does a null cursor, an empty result or a
        // missing column. Only the first row is read.
        val remoteConfig = runCatching {
            var result = ""
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.run {
                if (moveToNext()) {
                    val columnIndex = getColumnIndex(skey)
                    if (columnIndex >= 0) {
                        result = getString(columnIndex)
                    }
                }
                close()
            }
            result
        }.getOrDefault("")

        LogUtils.debugWithTag("CloudControlConfig", "calendar remote config:$remoteConfig")
        val calendarRecordType: Type = object : TypeToken<MutableList<CalendarRecord?>>() {}.type
        // An empty string or JSON that Gson can't parse leaves the list null, which selects the
        // built-in table.
        val calendarMapList: MutableList<CalendarRecord?>? = if (remoteConfig.isNotEmpty()) {
            try {
                Gson().fromJson(remoteConfig, calendarRecordType)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (calendarMapList == null) {
            // Flattens the built-in table into one entry per country with offset 0. For example,
            // the Persian entry gives two configs, one for IR and one for AF.
            val configList = CalendarSettings.countriesByCalendar.flatMap { (name, value) ->
                value.map { country ->
                    CalendarMapConfig(country, name, defaultOffset)
                }
            }
            settings.mappingConfigList = ArrayList(configList)
        } else {
            // One entry per remote record.
            val configList = ArrayList<CalendarMapConfig>()
            calendarMapList.forEach { configList.add(CalendarMapConfig(it!!.country.orEmpty(), it.calendar.orEmpty(), it.offset)) }
            settings.mappingConfigList = configList
        }

        // With no saved type, the device country picks one from the mapping, but it is not marked
        // as user-applied. A later start can still clear it if the mapping stops listing that
        // country.
        if (settings.calendarType == null) {
            // match calendar type by country
            if (!localCountry.isBlank()) {
                val config = settings.findConfigByCountry(localCountry)
                if (config != null) {
                    val lcType = LocalCalendarType.of(config.calendar)
                    if (lcType != null) {
                        settings.setCalendarType(lcType, false)
                    }
                }
            }
        } else if (!settings.appliedByUser) {
            // A type the user did not choose is dropped when the device country has no mapping
            // entry; a blank country code leaves it as is. The stored type becomes an empty string
            // and the user flag false. The Ramadan offset is reset in memory only.
            if (!localCountry.isBlank() && settings.findConfigByCountry(localCountry) == null) {
                //disable remote calendar config due to country mismatch.
                preferences.edit().putString("preference_alternate_calendar", "").apply()
                settings.calendarType = null
                settings.ramadanDateOffset = 0
                preferences.edit().putBoolean("preference_apply_local_calendar_by_user_flag", false)
                    .apply()
            }
        }
    }
}
