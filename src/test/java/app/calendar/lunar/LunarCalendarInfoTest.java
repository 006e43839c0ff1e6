package app.calendar.lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.calendar.CalendarDate;
import app.util2.ResourceHelper;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Day labels of the Chinese lunar calendar as LunarTextFiller gets them: a formatter built like
 * CalendarConfigLoader.createCalendar, set to a day with applyDayOffset, then getDayName and getMonth.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarInfoTest {
    private static final String ZONE = "Asia/Shanghai";

    @Before
    public void setUp() {
        // The app's string arrays (the helper falls back to the framework's resources otherwise).
        ResourceHelper.getInstance().resources = RuntimeEnvironment.getApplication().getResources();
    }

    private static LunarCalendarInfo on(int year, int month, int day) {
        LunarCalendarInfo info = new LunarCalendarInfo(ZONE, Locale.CHINA);
        CalendarDate date = new CalendarDate(ZONE);
        date.setDate(year, month, day);
        info.applyDayOffset((android.icu.util.Calendar) info.calendar, date, info.flags);
        return info;
    }

    @Test
    public void chineseNewYear2024IsSpringFestival() {
        assertEquals("春节", on(2024, 2, 10).getDayName());
        assertEquals("除夕", on(2024, 2, 9).getDayName());
        assertEquals(1, on(2024, 2, 10).getMonth());
        assertEquals("Chu Er", on(2024, 2, 11).getDayName());
    }

    /** 2023 has a leap second month: 22 March is its first day, and months after it shift by one (22 June is 5/5). */
    @Test
    public void leapSecondMonthOf2023() {
        assertEquals("二月", on(2023, 3, 22).getDayName());
        assertEquals(2, on(2023, 3, 22).getMonth());
        assertEquals("端午节", on(2023, 6, 22).getDayName());
        assertEquals("龙抬头", on(2023, 2, 21).getDayName());
    }

    @Test
    public void springEquinox2025IsSolarTerm() {
        assertEquals("春分", on(2025, 3, 20).getDayName());
        assertEquals("清明", on(2025, 4, 4).getDayName());
        assertEquals("Er Shi", on(2025, 3, 19).getDayName());
    }

    /** The Persian calendar system (Settings → Calendar system) as CalendarConfigLoader builds it. */
    @Test
    public void nowruz2024IsTheFirstDayOfPersianYear1403() {
        PersianCalendarFormatter persian = new PersianCalendarFormatter("Asia/Tehran", Locale.US);
        CalendarDate date = new CalendarDate("Asia/Tehran");
        date.setDate(2024, 3, 20);
        persian.applyDayOffset((android.icu.util.Calendar) persian.calendar, date, 0);
        assertArrayEquals(new int[] {1403, 1, 1}, persian.getDateParts());
    }
}
