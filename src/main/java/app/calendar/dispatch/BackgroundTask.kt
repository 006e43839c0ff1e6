/*
 * Runs one of three background jobs, chosen by type. Type 0 restores the cached fans config into
 * the shared view model. Type 1 syncs holidays and records the holiday language. Any other value
 * enters SecondarySdkWorker's workerLoop. PreferenceUtil.ensureInitialized is called before each
 * prefs read or write.
 */
package app.calendar.dispatch

import app.util2.LogUtils
import app.util2.StringUtils
import com.android.calendar.main.CalendarViewModel
import com.google.gson.Gson
import com.transsion.calendar.core.bean.FansConfig
import com.transsion.secondaryhome.SecondarySdkWorker
import holiday.HolidayCatalog
import app.prefs.PreferenceUtil

class BackgroundTask(@JvmField val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                PreferenceUtil.ensureInitialized()
                val cache = PreferenceUtil.prefs.getString("fansConfig", "")
                if (StringUtils.isNotBlank(cache)) {
                    var config: Any? = null
                    try {
                        // If the cached JSON fails to parse, config stays null and null is posted;
                        // only a blank cache posts a default FansConfig.
                        config = Gson().fromJson(cache, FansConfig::class.java)
                    } catch (e: Exception) {
                    }
                    CalendarViewModel.getInstance().fansConfig.postValue(config as FansConfig?)
                } else {
                    CalendarViewModel.getInstance().fansConfig.postValue(FansConfig())
                }
            }

            1 -> {
                PreferenceUtil.ensureInitialized()
                val previous = PreferenceUtil.prefs.getString("holiday_previous_lang", "")
                LogUtils.debugWithTag(
                    "CalendarHolidayManager",
                    "adjustHoliday, language:" + HolidayCatalog.languageCode + "  previous lang: " + previous
                )
                HolidayCatalog.loader?.syncHolidays()

                // The language refresh runs only on change: with en stored and fr current,
                // updateLanguage(true) is called and then fr is stored, so the next run skips it.
                if (previous != HolidayCatalog.languageCode) {
                    HolidayCatalog.updateLanguage(true)
                }

                val languageCode = HolidayCatalog.languageCode
                PreferenceUtil.ensureInitialized()
                PreferenceUtil.prefs.edit().putString("holiday_previous_lang", languageCode).apply()

            }
            else -> { SecondarySdkWorker::class.java.getDeclaredMethod("workerLoop").apply { isAccessible = true }.invoke(null) }
        }
    }
}
