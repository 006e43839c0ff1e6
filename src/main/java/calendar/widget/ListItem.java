package calendar.widget;

/** A row of the widget's event list: a day header (WidgetDayInfo) or an event (WidgetEventInfo). */
public interface ListItem {
}
