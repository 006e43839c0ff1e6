package calendar.accessibility;

/** Told by the calendar layout when the month grid opens (true) or folds to one week (false). */
public interface MonthViewOpenStateListener {
    default void onMonthViewOpenStateChanged(boolean open) {
    }
}
