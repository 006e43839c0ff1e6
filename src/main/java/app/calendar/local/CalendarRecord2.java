/*
 * Carries a single public, mutable label string for a calendar record.
 */
package app.calendar.local;

public final class CalendarRecord2 {
    public String label;

    public CalendarRecord2(int id, int offset, int calendarType) {
    }
}
