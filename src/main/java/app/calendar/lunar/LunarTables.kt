package app.calendar.lunar

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Festival names and per-year caches for the Chinese lunar calendar. Festival entries are keyed by
 * their month and day (formatMonthDay) in front of the name, e.g. "0101" + name.
 */
object LunarTables {

    /** Gregorian festivals, keyed by solar month and day. */
    @JvmField
    val mSolarFestivals = arrayOf(
        "0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0401愚人节", "0501劳动节",
        "0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节",
        "1224平安夜", "1225圣诞节"
    )

    /** Weekday-based festivals: second Sunday of May, third Sunday of June, fourth Thursday of November. */
    @JvmField
    val mSpecialFestivals = arrayOf("母亲节", "父亲节", "感恩节")

    /**
     * Lunar festivals keyed by lunar month and day; entry 0 (New Year's Eve) has no key, it is the
     * last day of the twelfth month, 29 or 30.
     */
    @JvmField
    val mTraditionFestivals = arrayOf(
        "除夕", "0101春节", "0115元宵节", "0202龙抬头", "0505端午节", "0707七夕", "0715中元节",
        "0815中秋节", "0909重阳节", "1208腊八节", "1223小年"
    )

    /** Shown on the first day of each lunar month, months 1 to 12. */
    @JvmField
    val mFirstDayOfMonthNames = arrayOf(
        "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    )

    /** Weekday-based festivals of a year, each prefixed with formatDate of its day. */
    @JvmField
    val specialFestivalsByYear: MutableMap<Int, List<String>> = ConcurrentHashMap()

    /** Solar terms of a year, keyed by year * 10000 + month * 100 + day. */
    @JvmField
    val solarTermsByYear: MutableMap<Int, Map<Int, String>> = ConcurrentHashMap()

    /**
     * Lunar years 1900-2101 (index year - 1900, computed with android.icu ChineseCalendar): bit
     * 0x10000 shr m set when month m has 30 days, bits 0 to 3 the leap month (0 for none), bit
     * 0x10000 set when the leap month has 30 days.
     */
    @JvmField
    val lunarInfo = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
        0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520, 0x0d727,    )

    /** Month and day as the four-digit key of the festival tables, e.g. 5, 4 gives "0504". */
    @JvmStatic
    fun formatMonthDay(month: Int, day: Int): String =
        String.format(Locale.US, "%02d%02d", month, day)

    /** Year followed by formatMonthDay, e.g. 2024, 5, 12 gives "20240512". */
    @JvmStatic
    fun formatDate(year: Int, month: Int, day: Int): String = year.toString() + formatMonthDay(month, day)
}
