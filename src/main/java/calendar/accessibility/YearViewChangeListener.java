package calendar.accessibility;

/** Told by the calendar view when its year view is shown (true) or closed (false). */
public interface YearViewChangeListener {
    default void onYearViewChange(boolean showing) {
    }
}
