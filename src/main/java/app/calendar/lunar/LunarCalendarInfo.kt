/*
 * Builds the label shown for one day in lunar mode. It tries, in order, a fixed solar-date
 * festival, a weekday-based festival computed per year, a solar term, a traditional lunar festival
 * and a first-of-month name. If none of these applies, it falls back to the plain day name. The
 * per-year festival and solar-term results are cached in `LunarTables` maps, so each year is
 * computed only once. `onInit` must run before any getter, because it fills the four lateinit
 * arrays.
 */
package app.calendar.lunar

import android.icu.util.Calendar
import android.text.TextUtils
import android.util.Log
import app.util2.ResourceHelper
import com.transsion.calendar.local.LocalCalendarType
import lunardata.LunarConverter
import java.util.Locale
import java.util.TimeZone

class LunarCalendarInfo(tz: String, locale: Locale) :
    LocalCalendarFormatter(LocalCalendarType.LUNAR_CALENDAR, tz, locale) {

    /**
     * Reading any of these arrays before `onInit` throws UninitializedPropertyAccessException.
     */
    lateinit var solarFestivals: Array<String>
    lateinit var specialFestivals: Array<String>
    lateinit var monthNames: Array<String>
    lateinit var dayNames: Array<String>

    override fun getDayName(): String {
        // Cloning keeps the shared calendar unchanged while its instant is copied into a
        // java.util.Calendar in the same zone to read year, month and day. MONTH is zero-based,
        // which is why 1 is added below.
        val icuCalendar = (this.calendar as Calendar).clone() as Calendar
        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone(icuCalendar.timeZone.id))
        calendar.timeInMillis = icuCalendar.timeInMillis
        val year = calendar.get(java.util.Calendar.YEAR)
        val month = calendar.get(java.util.Calendar.MONTH)
        val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        val solarMonth = month + 1

        // Festival entries contain the month-day key; the name is whatever text remains after the
        // key is removed.
        val monthDay = LunarTables.formatMonthDay(solarMonth, day)
        var daName = LunarTables.mSolarFestivals
            .firstOrNull { entry -> entry.contains(monthDay) }
            ?.replace(monthDay, "") ?: ""

        if (daName.isEmpty()) {
            val festivalsByYear = LunarTables.specialFestivalsByYear
            // Weekday-based festivals are computed once per year and cached. Entries whose name is
            // empty stay null and are dropped by filterNotNull.
            if (!festivalsByYear.containsKey(year)) {
                val names = arrayOfNulls<String>(3)
                val weekCalendar = java.util.Calendar.getInstance()
                // Second Sunday of May
                if (!TextUtils.isEmpty(LunarTables.mSpecialFestivals[0])) {
                    weekCalendar.set(year, 4, 1)
                    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives the day of the
                    // first Sunday. For example, if May 1 is a Wednesday (4), the value is 4, and
                    // 4+7+1 = 12 is the second Sunday. If May 1 is a Sunday, the value is 7, and
                    // 7+1 = 8.
                    val daysToSunday = 7 - weekCalendar.get(java.util.Calendar.DAY_OF_WEEK) + 1
                    names[0] = if (daysToSunday == 7) {
                        "${LunarTables.formatDate(year, 5, daysToSunday + 1)}${LunarTables.mSpecialFestivals[0]}"
                    } else {
                        "${LunarTables.formatDate(year, 5, daysToSunday + 7 + 1)}${LunarTables.mSpecialFestivals[0]}"
                    }
                }
                // Third Sunday of June
                if (!TextUtils.isEmpty(LunarTables.mSpecialFestivals[1])) {
                    weekCalendar.set(year, 5, 1)
                    weekCalendar.set(year, 5, 1)
                    val daysToSunday = 7 - weekCalendar.get(java.util.Calendar.DAY_OF_WEEK) + 1
                    names[1] = if (daysToSunday == 7) {
                        "${LunarTables.formatDate(year, 6, daysToSunday + 7 + 1)}${LunarTables.mSpecialFestivals[1]}"
                    } else {
                        "${LunarTables.formatDate(year, 6, daysToSunday + 7 + 7 + 1)}${LunarTables.mSpecialFestivals[1]}"
                    }
                }
                // Fourth Thursday of November
                if (!TextUtils.isEmpty(LunarTables.mSpecialFestivals[2])) {
                    weekCalendar.set(year, 10, 1)
                    weekCalendar.set(year, 10, 1)
                    // For November, 3+14+5 = 22 when Nov 1 is a Thursday (dow 5, Thursdays 1, 8,
                    // 15, 22). When the value is 1 or 2 (Saturday or Friday), 21 is added instead,
                    // giving 27 or 28.
                    var daysToSunday = 7 - weekCalendar.get(java.util.Calendar.DAY_OF_WEEK) + 1
                    if (daysToSunday <= 2) {
                        daysToSunday += 21
                        names[2] =
                            "${LunarTables.formatDate(year, 11, daysToSunday + 5)}${LunarTables.mSpecialFestivals[2]}"
                    } else {
                        daysToSunday += 14
                        names[2] =
                            "${LunarTables.formatDate(year, 11, daysToSunday + 5)}${LunarTables.mSpecialFestivals[2]}"
                    }
                }
                festivalsByYear[year] = names.filterNotNull()
            }
            val festivals = festivalsByYear[year]
            // The key carries the year because these festival dates change from year to year.
            val key = year.toString() + LunarTables.formatMonthDay(solarMonth, day)
            daName = festivals?.find { it.contains(key) }?.replace(key, "") ?: ""
        }

        if (daName.isNotEmpty()) {
            return daName
        }

        // Solar terms of the year, keyed by year * 10000 + month * 100 + day, built once per year.
        val startTime = System.currentTimeMillis()
        val termsByYear = LunarTables.solarTermsByYear
        var terms: Map<Int, String>? = termsByYear[year]
        if (terms == null) {
            val termMap = HashMap<Int, String>()
            terms = termMap
            termsByYear[year] = termMap
            // The 24 slots are filled as follows: slots 0–2 get terms 21–23 from the previous
            // year's base, slots 3–21 get terms 0–18 from this year's base, and slots 22–23 get
            // terms 19–20 from the previous year's base. Each slot holds "date-name".
            val allTerms = arrayOfNulls<String>(24)
            val previousYearTerms = arrayOfNulls<String>(3)
            val previousYearDays = (year - 1 - 2000) * 365.2422
            for (i in 21 until 24) {
                previousYearTerms[i - 21] = SolarTerms.julianDayToDate(
                    SolarTerms.findTermDay(i * 15.2 + previousYearDays, i * 15) + 2451545.0 + 0.3333333333333333
                ).toString() + "-" + SolarTerms.termNames[i]
            }
            val extraTerms = arrayOfNulls<String>(2)
            for (i in 19 until 21) {
                extraTerms[i - 19] = SolarTerms.julianDayToDate(
                    SolarTerms.findTermDay(i * 15.2 + previousYearDays, i * 15) + 2451545.0 + 0.3333333333333333
                ).toString() + "-" + SolarTerms.termNames[i]
            }
            System.arraycopy(previousYearTerms, 0, allTerms, 0, 3)
            System.arraycopy(extraTerms, 0, allTerms, 22, 2)
            val currentYearDays = (year - 2000) * 365.2422
            for (i in 0 until 19) {
                allTerms[i + 3] = SolarTerms.julianDayToDate(
                    SolarTerms.findTermDay(i * 15.2 + currentYearDays, i * 15) + 2451545.0 + 0.3333333333333333
                ).toString() + "-" + SolarTerms.termNames[i]
            }
            // Splitting on "-" assumes the date part is a single integer and the name contains no
            // dash; a dash in a name would cut it short.
            for (i in 0 until 24) {
                val solarTerm = allTerms[i]!!
                val parts = solarTerm.split("-")
                termMap[Integer.parseInt(parts[0])] = parts[1]
            }
        }
        Log.d("Test", "getSolarTerms $year  costTime:${System.currentTimeMillis() - startTime}")

        // The lookup key uses the same form, for example 2024-03-20 becomes 20240320.
        val termName = terms[solarMonth * 100 + year * 10000 + day]
        if (!termName.isNullOrEmpty()) {
            return termName
        }

        // Convert the solar date to a lunar date: year, month, day and leap flag.
        val lunarDate = IntArray(4)
        val newYearDates = LunarConverter.newYearDates
        var index = year - newYearDates[0]
        // New-year dates are packed as year<<9 | month<<5 | day, so comparing packed values orders
        // dates. If this year's lunar new year falls after the date, the previous lunar year is
        // used.
        if (newYearDates[index] > ((year shl 9) or (solarMonth shl 5) or day)) {
            index--
        }
        val newYear = newYearDates[index]
        val daysSinceNewYear = LunarConverter.dayNumber(year, solarMonth, day) -
            LunarConverter.dayNumber(
                (0x1ffe00 and newYear) shr 9,
                (newYear and 0x1e0) shr 5,
                (newYear and 0x1f) shr 0
            )
        val yearInfo = LunarConverter.yearInfo[index]
        // Bits 13–16 hold the leap month, with 0 meaning no leap month. Bits 12 down to 0 mark
        // month lengths, where 1 means 30 days and 0 means 29.
        val leapMonth = (0x1e000 and yearInfo) shr 13
        var lunarYear = index + newYearDates[0]
        var remainingDays = daysSinceNewYear + 1L
        var monthIndex = 0
        var monthCount = 1
        // Month lengths are subtracted until the remaining days fit. For example, 40 days after
        // new year gives 41 remaining; a 30-day first month leaves 11, so the result is day 11 of
        // month 2.
        while (monthIndex < 13) {
            val bit = 12 - monthIndex
            val daysInMonth: Long = if ((yearInfo and (1 shl bit)) shr bit == 1) 30L else 29L
            if (remainingDays <= daysInMonth) {
                break
            }
            monthCount++
            remainingDays -= daysInMonth
            monthIndex++
        }
        val lunarDay = remainingDays.toInt()
        lunarDate[0] = lunarYear
        lunarDate[1] = monthCount
        lunarDate[3] = 0
        // Months after the leap month shift down by one, and the month right after it is the leap
        // month itself. For example, with leap month 4 and count 5, the result is leap month 4
        // with the flag set to 1.
        if (leapMonth != 0 && monthCount > leapMonth) {
            lunarDate[1] = monthCount - 1
            if (monthCount == leapMonth + 1) {
                lunarDate[3] = 1
            }
        }
        lunarDate[2] = lunarDay
        val lunarMonth = lunarDate[1]

        val traditionFestival: String = run {
            if (lunarMonth == 12) {
                Log.d("Test", "daysInLunarMonth, year:" + lunarYear + "  month:" + lunarMonth)
                lunarYear -= 1900
                // Last day of the twelfth lunar month
                if (lunarDay == (if ((LunarTables.lunarInfo[lunarYear] and (65536 shr lunarMonth)) == 0) 29 else 30)) {
                    return@run LunarTables.mTraditionFestivals[0]
                }
            }
            val lunarMonthDay = LunarTables.formatMonthDay(lunarMonth, lunarDay)
            for (entry in LunarTables.mTraditionFestivals) {
                if (entry.contains(lunarMonthDay)) {
                    return@run entry.replace(lunarMonthDay, "")
                }
            }
            ""
        }

        // A traditional festival takes priority; only without one does day 1 get its
        // first-of-month name.
        if (!TextUtils.isEmpty(traditionFestival)) {
            daName = traditionFestival
        } else if (lunarDay == 1) {
            daName = LunarTables.mFirstDayOfMonthNames[lunarMonth - 1]
        }

        if (daName.isNotEmpty()) {
            return daName
        }
        // This is reached only when no festival, term or month-start name applies.
        return dayNames[getDateParts()[2] - 1]
    }

    override fun getMonthName(): String {
        return monthNames[getMonth() - 1]!!
    }

    override fun getYearName(): String {
        val year = getDateParts()[0]
        // Names cycle by (year−1) modulo each array's size. For example, with 10 entries and year
        // 2024, the index is 2023 % 10 = 3.
        val solar = solarFestivals[(year - 0x1) % solarFestivals.size]
        val special = specialFestivals[(year - 0x1) % specialFestivals.size]
        return ResourceHelper.getInstance().getFormattedString(2131952056, solar, special)
    }

    override fun onInit() {
        // All four arrays are loaded here, and the getters above depend on them.
        solarFestivals = ResourceHelper.getInstance().getStringArray(2130903046)
        specialFestivals = ResourceHelper.getInstance().getStringArray(2130903048)
        monthNames = ResourceHelper.getInstance().getStringArray(2130903049)
        dayNames = ResourceHelper.getInstance().getStringArray(2130903047)
    }
}
