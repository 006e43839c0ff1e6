package calendar.accessibility;

/** Told by the calendar view when the year it shows changes. */
public interface ItemListener {
    void onValueChanged(int year);
}
