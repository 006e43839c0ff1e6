/*
 * Holds one calendar row. fromCursor reads its columns into public fields and turns the
 * comma-separated allowed-value columns into int arrays. The copy constructor duplicates an
 * existing instance field by field, and EventInfo2's copy constructor uses it to give each copied
 * event its own CalendarInfo.
 */
package app.calendar3;

import subscribe.SubscribeIntMapper;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.transsion.calendar.events.columns.CalendarColumns;

import app.util2.ParseIntFunction;
import app.util2.ArrayUtils;
import app.util2.StringUtils;

public final class CalendarInfo {
    /**
     * -1 marks an instance whose id was never read from a cursor; fromCursor always overwrites it.
     */
    public long id = -1L;
    public String accountName;
    public String accountType;
    public String name;
    public String displayName;
    public String ownerAccount;
    /**
     * fromCursor never sets this, so it stays false unless a caller assigns it.
     */
    public boolean isPrimary;
    public int color;
    public String location;
    public int accessLevel;
    /**
     * Defaults to true for instances built with the no-argument constructor; fromCursor replaces
     * it with the VISIBLE column, where any nonzero int counts as true.
     */
    public boolean visible = true;
    public boolean canOrganizerRespond;
    public int maxReminders;
    /**
     * Stays null when the column was blank; otherwise it holds one entry per comma-separated
     * piece, so "0,1,2" gives three ints.
     */
    public int[] allowedReminders;
    public int[] allowedAvailability;
    public int[] allowedAttendeeTypes;

    public CalendarInfo() {
    }

    @NonNull
    public static CalendarInfo fromCursor(@NonNull Cursor cursor) {
        CalendarInfo calendarInfo = new CalendarInfo();
        calendarInfo.id = CalendarColumns.ID.getLong(cursor);
        calendarInfo.accountName = CalendarColumns.ACCOUNT_NAME.getString(cursor);
        calendarInfo.accountType = CalendarColumns.ACCOUNT_TYPE.getString(cursor);
        calendarInfo.name = CalendarColumns.NAME.getString(cursor);
        calendarInfo.displayName = CalendarColumns.DISPLAY_NAME.getString(cursor);
        calendarInfo.ownerAccount = CalendarColumns.OWNER_ACCOUNT.getString(cursor);
        calendarInfo.color = CalendarColumns.CALENDAR_COLOR.getInt(cursor);
        calendarInfo.accessLevel = CalendarColumns.ACCESS_LEVEL.getInt(cursor);
        calendarInfo.maxReminders = CalendarColumns.MAX_REMINDERS.getInt(cursor);
        String allowedReminders = CalendarColumns.ALLOWED_REMINDERS.getString(cursor);
        String allowedAttendeeTypes = CalendarColumns.ALLOWED_ATTENDEE_TYPES.getString(cursor);
        String allowedAvailability = CalendarColumns.ALLOWED_AVAILABILITY.getString(cursor);
        // Each of the three lists is split only when it is not blank. The reminders list is mapped
        // with SubscribeIntMapper(1), the other two with ParseIntFunction.
        if (StringUtils.isNotBlank(allowedReminders)) {
            calendarInfo.allowedReminders = ArrayUtils.mapToInts(allowedReminders.split(","), new SubscribeIntMapper(1));
        }
        if (StringUtils.isNotBlank(allowedAttendeeTypes)) {
            calendarInfo.allowedAttendeeTypes = ArrayUtils.mapToInts(allowedAttendeeTypes.split(","), new ParseIntFunction());
        }
        if (StringUtils.isNotBlank(allowedAvailability)) {
            calendarInfo.allowedAvailability = ArrayUtils.mapToInts(allowedAvailability.split(","), new ParseIntFunction());
        }
        // Stored as an int column, where nonzero means true.
        calendarInfo.canOrganizerRespond = CalendarColumns.CAN_ORGANIZER_RESPOND.getInt(cursor) != 0;
        calendarInfo.location = CalendarColumns.CALENDAR_LOCATION.getString(cursor);
        CalendarColumns.CALENDAR_TIME_ZONE.getString(cursor);
        calendarInfo.visible = CalendarColumns.VISIBLE.getInt(cursor) != 0;
        return calendarInfo;
    }

    public CalendarInfo(@NonNull CalendarInfo c) {
        id = c.id;
        accountName = c.accountName;
        accountType = c.accountType;
        name = c.name;
        displayName = c.displayName;
        ownerAccount = c.ownerAccount;
        isPrimary = c.isPrimary;
        color = c.color;
        location = c.location;
        accessLevel = c.accessLevel;
        visible = c.visible;
        canOrganizerRespond = c.canOrganizerRespond;
        maxReminders = c.maxReminders;
        // The three arrays are assigned, not cloned, so the copy and its source share the same
        // array objects, and a change to an element in one shows in the other.
        allowedReminders = c.allowedReminders;
        allowedAvailability = c.allowedAvailability;
        allowedAttendeeTypes = c.allowedAttendeeTypes;
    }
}
