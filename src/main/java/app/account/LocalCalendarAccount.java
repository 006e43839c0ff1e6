package app.account;

import android.provider.CalendarContract;

/** The phone's own (local) calendar account, not synced anywhere. */
public class LocalCalendarAccount extends CalendarAccount {
    public LocalCalendarAccount(String id, String name) {
        super(id, name, CalendarContract.ACCOUNT_TYPE_LOCAL);
    }
}
