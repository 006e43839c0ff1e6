/*
 * Plain holder for two strings and a pending flag that starts false.
 */
package app.calendar.ui;

public final class PendingEventData {

    public boolean pending = false;

    public String first;

    public String second;
}
