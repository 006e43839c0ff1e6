package com.transsion.calendar.core.sp

import app.prefs.ListPreferenceDelegate
import app.prefs.PrefDelegate
import app.prefs.PreferenceStore
import kotlin.reflect.KProperty

object TranssionCalendarPref : PreferenceStore() {

    var legacyHolidayFollowSystem by PrefDelegate(false, "follow_system")

    var holidayFollowSystem by PrefDelegate(false, "preference_holiday_follow_system")

    /**
     * Reads -1 until the "index" key is first written.
     */
    var legacySelectedHolidayCountry: Int? by PrefDelegate(-1, "index")

    var hasInitDefaultCountryHoliday by PrefDelegate(false, "hasInitDefaultCountryHoliday")

    /**
     * Stored strings are returned unchanged, unlike the religion list, which parses them to
     * integers.
     */
    var selectedHolidayCountries by ListPreferenceDelegate("preference_holiday_country", emptyList<String>()) { it }

    // Stored entries are strings and are parsed back to integer ids.
    var selectedHolidayReligions by ListPreferenceDelegate("preference_holiday_religion", emptyList<Int>()) { it.toInt() }

    /**
     * Reads 0L until a time is first stored.
     */
    var lastUpdateHolidayTime by PrefDelegate(0L, "last_update_country_religion_holiday_time")

    /**
     * Java's view of the first two delegated preferences (follow_system and
     * preference_holiday_follow_system): setting one to null through its delegate removes its key.
     */
    @JvmField
    val firstPropertyDelegate = PrefDelegate(false, "follow_system")

    @JvmField
    val secondPropertyDelegate = PrefDelegate(false, "preference_holiday_follow_system")

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val delegatedProperties: Array<KProperty<Any>> =
        arrayOf(::legacyHolidayFollowSystem as KProperty<Any>, ::holidayFollowSystem as KProperty<Any>)
}
