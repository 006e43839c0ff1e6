/*
 * Queries the calendar provider for calendars that are not deleted and whose owner account ends
 * with the holiday suffix. Each row becomes a CalendarAccount with its owner name and display name
 * filled in. Any exception, such as a missing calendar permission, is logged, and the accounts
 * read before the failure are returned. The cursor is closed on every path.
 */
package app.accounts;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.eventmodel.CalendarAccount;
import app.util2.AppHolder;
import app.util2.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the holiday calendars on the device: the calendars whose owner account ends with the
 * holiday suffix ("ng.en#holiday@calendar.transsion.com" …).
 */
public final class CalendarAccountsHolder {
    public static final String HOLIDAY_OWNER_SUFFIX = "#holiday@calendar.transsion.com";

    /**
     * The loop reads these columns by index 0 to 4, so reordering them changes which value goes
     * where.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
    };

    private CalendarAccountsHolder() {
    }

    /** The holiday calendars not deleted; empty when none exist or the provider cannot be read. */
    public static List<CalendarAccount> getAccounts() {
        ArrayList<CalendarAccount> accounts = new ArrayList<>();
        Context context = AppHolder.getContext();
        // With the argument "%" + suffix, "like" matches any owner account that ends with the
        // suffix, whatever comes before it.
        String selection = CalendarContract.Calendars.OWNER_ACCOUNT + " like ? and "
                + CalendarContract.Calendars.DELETED + "=0";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, PROJECTION,
                    selection, new String[]{"%" + HOLIDAY_OWNER_SUFFIX}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String accountName = cursor.getString(1);
                    String accountType = cursor.getString(2);
                    // A null account name or type becomes "", so the CalendarAccount never
                    // receives null for either.
                    CalendarAccount account = new CalendarAccount(accountName == null ? "" : accountName,
                            accountType == null ? "" : accountType, cursor.getLong(0));
                    account.setOwnerName(cursor.getString(3));
                    account.setDisplayName(cursor.getString(4));
                    accounts.add(account);
                }
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("CalendarAccountsHolder", e);
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return accounts;
    }
}
