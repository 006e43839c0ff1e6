package calendar.widget;

/**
 * Day entry in the widget list; scheduleNextEvent and hasEventChanges skip it.
 */
public final class WidgetDayInfo implements ListItem {
    public boolean allDay;
    /** Julian day this header row stands for. */
    public int day;
    public int count;

    public WidgetDayInfo() {
    }
}
