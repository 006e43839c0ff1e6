/*
 * Runs one of three jobs chosen by the constructor's mode: 0 clears the alarm player's started
 * flag, 1 tells the search animation manager to enter search, and any other value seeds holidays
 * for the device's country. The seeding path checks the holiday catalog first, then a stored
 * preference flag. It sets the flag before looking up the country, so later runs skip the work
 * even when no country code is found.
 */
package app.calendar.callbacks

import androidx.room.b_2
import app.util2.CountryCodeUtils
import app.util2.LogUtils
import calendar.account.AccountKey
import com.android.calendar.settings.HolidayCountryListActivity
import com.transsion.calendar.core.sp.TranssionCalendarPref
import holiday.HolidayCatalog
import search.anim.SearchAnimManager

/** Runs one of several small tasks, chosen by [mode]. */
class HolidayInitTask(val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> app.alarm.AlarmPlayer.started = false
            1 -> {
                HolidayCountryListActivity.DEFAULT_POSITION
                SearchAnimManager.getInstance().enterSearch()
            }
            else -> {
                val mHandler = HolidayCatalog.handler
                // If any holiday country already exists, the flag is still set, so later runs stop
                // at the stored-flag check.
                if (HolidayCatalog.getHolidayCountries().isNotEmpty()) {
                    LogUtils.debugWithTag(TAG, "No need to initialize default country holidays")
                    TranssionCalendarPref.hasInitDefaultCountryHoliday = true
                } else {
                    LogUtils.debugWithTag(TAG, "try to initialize default country holidays")
                    //获取是否初始化默认国家节假日的boolean
                    val hasInitDefaultCountryHoliday =
                        TranssionCalendarPref.hasInitDefaultCountryHoliday
                    // The preference may be null, and only an explicit true counts as done, so a
                    // null value falls through to initialization.
                    if (hasInitDefaultCountryHoliday == true) {
                        LogUtils.debugWithTag(TAG, "The holidays of the default country have been initialized")
                    } else {
                        // The flag is written before the lookup, so a blank country code still
                        // marks the work as done and it is not retried.
                        TranssionCalendarPref.hasInitDefaultCountryHoliday = true
                        val mCountryCode = CountryCodeUtils.getCountryCode()
                        if (mCountryCode.isNullOrBlank()) {
                            LogUtils.debugWithTag(TAG, "Unable to initialize holidays for default country,country is empty")
                        } else {
                            val holidayCountries: List<AccountKey> = HolidayCatalog.getAllCountries()
                            for (item in holidayCountries) {
                                // Each catalog entry whose accountType equals the device country
                                // posts b_2(10, …) with a one-element country list to the catalog
                                // handler.
                                if (item.accountType == mCountryCode) {
                                    val countryList = listOf(mCountryCode)
                                    mHandler.post(b_2(10, countryList))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CalendarHolidayManager"
    }
}
