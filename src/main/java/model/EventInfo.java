package model;

import calendar.account.AccountKey;

/**
 * One calendar event row with the account of its calendar (null when the calendar row is gone).
 */
public class EventInfo {
    public long id;
    public long calendarId;
    public String title;
    public long dtStart;
    public long dtEnd;
    public boolean allDay;
    public String eventTimezone;
    public AccountKey account;
}
