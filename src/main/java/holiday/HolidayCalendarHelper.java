/*
 * Helpers for the holiday calendars kept in the Android calendar provider, which are recognised by
 * a fixed owner-account suffix. isHolidayAccount tests an owner string for that suffix, and
 * removeHolidayCalendar deletes one country's holiday events and calendars by matching the same
 * suffix with SQL LIKE patterns; HolidayIcsHelper uses the projection and the removal during
 * import.
 */
package holiday;

import android.content.ContentResolver;
import android.provider.CalendarContract;

import app.util2.AppHolder;
import app.util2.LogUtils;
import app.util2.StringUtils;

public final class HolidayCalendarHelper {

    private static final String LOG_TAG = "HolidayCalendarHelper";

    /**
     * Column order matters: callers read index 0 as the calendar id, 1 as the account name and 8
     * as the owner account.
     */
    public static final String[] CALENDAR_PROJECTION = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.NAME, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.VISIBLE, CalendarContract.Calendars.CALENDAR_TIME_ZONE, CalendarContract.Calendars.OWNER_ACCOUNT};

    /**
     * 根据ownAccount判断节假日
     *
     * @param own
     * @return
     */
    public static boolean isHolidayAccount(String own) {
        // Null, empty or blank owners return false before the suffix check, so endsWith is never
        // called on null.
        if (StringUtils.isBlank(own)) {
            return false;
        }
        return own.endsWith("#holiday@calendar.transsion.com");
    }

    /**
     * 删除指定国家的节假日日历及其事件
     *
     * @param country
     */
    public static int removeHolidayCalendar(String country) {
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        String whereCalendar = "ownerAccount LIKE ? OR ownerAccount LIKE ?";
        String whereEvents = "organizer LIKE ? OR organizer LIKE ?";
        // For country "in", the first pattern matches owners such as "in.en" plus the suffix, the
        // form HolidayIcsHelper builds on import; the second covers owners that carry a
        // ".official" part before the suffix.
        String[] likeArgs = new String[]{"%" + country + ".%#holiday@calendar.transsion.com",
                "%" + country + ".%.official#holiday@calendar.transsion.com"};
        // 先删除事件再删除日历账户
        try {
            // Only the deleted-event count is returned; the calendar delete's count is discarded,
            // and callers use a positive result to decide whether to broadcast a replacement.
            int eNum = resolver.delete(CalendarContract.Events.CONTENT_URI, whereEvents, likeArgs);
            resolver.delete(CalendarContract.Calendars.CONTENT_URI, whereCalendar, likeArgs);
            return eNum;
        } catch (Exception e) {
            // Any provider failure, including one raised after the events were already deleted, is
            // logged and reported as 0.
            LogUtils.errorWithThrowable(LOG_TAG, e);
        }
        return 0;
    }
}
