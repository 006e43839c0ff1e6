package calendar.accessibility;

/**
 * A month-change listener that takes the shown year and month (1-based) as
 * onScrollRangeChanged, also when a month is chosen in a year view (onDateChanged).
 */
public interface ViewListener extends MonthChangeListener {
    void onScrollRangeChanged(int year, int month);

    @Override
    default void onMonthChange(int year, int month) {
        onScrollRangeChanged(year, month);
    }

    default void onDateChanged(int year, int month) {
        onScrollRangeChanged(year, month);
    }
}
