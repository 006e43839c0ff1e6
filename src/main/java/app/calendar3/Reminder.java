/*
 * Holds a reminder's method and minutes, read from a cursor or copied from another reminder, and
 * defines the order used when reminders are sorted.
 */
package app.calendar3;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.transsion.calendar.events.columns.ReminderColumns;

public final class Reminder implements Comparable<Reminder> {
    public int method;
    public int minutes;

    @NonNull
    public static Reminder fromCursor(@NonNull Cursor cursor) {
        Reminder reminder = new Reminder();
        reminder.method = ReminderColumns.METHOD.getInt(cursor);
        reminder.minutes = ReminderColumns.MINUTES.getInt(cursor);
        return reminder;
    }

    @Override
    public int compareTo(@NonNull Reminder reminder) {
        // Orders by minutes descending, then by method ascending. For example, with this.minutes
        // 10 and the other 30, 30 - 10 = 20 is positive, so the 30-minute reminder sorts first.
        if (reminder.minutes != minutes) {
            return reminder.minutes - minutes;
        } else if (reminder.method != method) {
            return method - reminder.method;
        } else {
            return 0;
        }
    }

    public Reminder() {
    }

    public Reminder(Reminder r) {
        method = r.method;
        minutes = r.minutes;
    }
}
