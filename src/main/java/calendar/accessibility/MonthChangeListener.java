package calendar.accessibility;

/** Told by the calendar view when it shows another month (month 1-based). */
public interface MonthChangeListener {
    default void onMonthChange(int year, int month) {
    }
}
