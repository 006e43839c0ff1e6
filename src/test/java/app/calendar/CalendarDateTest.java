/*
 * Checks CalendarDate's Julian day conversion both ways for every day from 1950 through 2099 in
 * one zone, plus one fixed UTC date.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

/** Julian day numbers of CalendarDate, which the widgets use to place events on days. */
public class CalendarDateTest {

    @Test
    public void julianDayBothWaysOverAHundredAndFiftyYears() {
        ZoneId zone = ZoneId.of("Asia/Kolkata");
        CalendarDate date = new CalendarDate(zone.getId());
        for (LocalDate day = LocalDate.of(1950, 1, 1); day.getYear() < 2100; day = day.plusDays(1)) {
            // Epoch day 0, 1 January 1970, is Julian day 2440588, so adding it converts.
            int julianDay = (int) day.toEpochDay() + 2440588;
            date.setDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            assertEquals(day.toString(), julianDay, date.toJulianDay());
            CalendarDate back = new CalendarDate(zone.getId());
            // A fresh instance turns the Julian day back into the millis of local midnight in the
            // zone.
            assertEquals(day.toString(), day.atStartOfDay(zone).toInstant().toEpochMilli(), back.fromJulianDay(julianDay));
        }
        // Epoch day 10957 plus 2440588 gives 2451545.
        assertEquals(2451545, new CalendarDate("2000-01-01", "UTC").toJulianDay());
    }
}
