/*
 * Exports and imports holiday lists as iCalendar files on one background HandlerThread, and the
 * import also writes them into the Android calendar provider. Callers post a Message to handler:
 * what 1 with an ExportRequest writes one file per HolidayRecord, named by its year, into the
 * given directory; what 2 with an ImportRequest first deletes the country's holiday calendar data,
 * then parses each matching file, finds or creates a LOCAL calendar keyed by a country.language
 * owner account, and batch-inserts all-day events. One looper runs every message, so exports and
 * imports never overlap and run in the order posted.
 */
package holiday;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import db.CursorUtils;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils;

import calendar.account.CalendarAccount;

import com.transsion.calendar.core.R;
import com.transsion.calendar.core.bean.HolidayInfo;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.CalendarOutputter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.TzId;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;
import net.fortuna.ical4j.model.property.XProperty;
import net.fortuna.ical4j.model.TimeZoneRegistry;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;

public final class HolidayIcsHelper {

    private static final String LOG_TAG = "HolidayIcsHelper";

    /**
     * Built when the class is first used, which starts the background thread; callers post to
     * instance.handler.
     */
    public static final HolidayIcsHelper instance = new HolidayIcsHelper();

    public final Handler handler;

    public HolidayIcsHelper() {
        HandlerThread thread = new HandlerThread("thread-holiday-ics");
        // start() must come before getLooper(), which returns null for a thread that has not
        // started.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(final Message message) {
                super.handleMessage(message);
                final int msgWhat = message.what;
                // what 1 is export and 2 is import; any other value is ignored.
                if (msgWhat == 1) {
                    ExportRequest request = (ExportRequest) message.obj;
                    List<HolidayRecord> holidays = request.holidays;
                    String directoryPath = request.directoryPath;
                    // A null or empty list aborts the whole export request, not just one record.
                    if (CollectionUtils.isListEmpty(holidays)) {
                        LogUtils.errorWithTag(LOG_TAG, "cannot export empty holiday to file");
                        return;
                    }
                    for (HolidayRecord holiday : holidays) {
                        // Records with content, or with no positive remote version, take the
                        // export branch; a record with remoteVersion 5 and no items instead takes
                        // the cleanup branch below.
                        if (holiday.remoteVersion <= 0 || !CollectionUtils.isListEmpty(holiday.items)) {
                            // success stays false when items is empty, so a record with
                            // remoteVersion <= 0 and no items is logged as a failed export.
                            boolean success = false;
                            if (!CollectionUtils.isListEmpty(holiday.items)) {
                                try {
                                    Calendar cal = new Calendar();
                                    cal.getProperties().add(new ProdId("-//Example Holiday//iCal4j 1.0//EN"));
                                    cal.getProperties().add(Version.VERSION_2_0);
                                    cal.getProperties().add(CalScale.GREGORIAN);
                                    // The import branch reads these three X- properties back into
                                    // version, language and country; a file without them fails to
                                    // import.
                                    cal.getProperties().add(new XProperty("X-PAYLOAD-VERSION", String.valueOf(holiday.localVersion)));
                                    cal.getProperties().add(new XProperty("X-LANGUAGE", holiday.language));
                                    cal.getProperties().add(new XProperty("X-COUNTRY-RELIGION", holiday.country));
                                    // Every item's date strings are parsed in this one device
                                    // zone, fetched once per record.
                                    String timeZoneId = TimeZone.getDefault().getID();
                                    TimeZoneRegistry registry = TimeZoneRegistryFactory.getInstance().createRegistry();
                                    // Any exception while building an event reaches the outer
                                    // catch, so one bad item fails the whole record.
                                    for (HolidayInfo.Holiday item : holiday.items) {
                                        Object dateEntity = CalendarDate.UTC;
                                        // The date strings are read in the device default zone.
                                        // item.timeZone is used only for the TZID property below.
                                        long start = new CalendarDate(item.startTime, timeZoneId).getMillis();
                                        DateTime startDateTime = new DateTime(start);
                                        long end = new CalendarDate(item.endTime, timeZoneId).getMillis();
                                        DateTime endDateTime = new DateTime(end);
                                        VEvent event = new VEvent(startDateTime, endDateTime, item.name);
                                        net.fortuna.ical4j.model.TimeZone vEventId = registry.getTimeZone(item.timeZone);
                                        // The TZID written here is what the import branch reads
                                        // back as item.timeZone.
                                        event.getProperties().add(vEventId.getVTimeZone().getTimeZoneId());
                                        event.getProperties().add(new Description(item.description));
                                        // A random UID per event means exporting the same data
                                        // twice yields different UIDs.
                                        Uid p = new Uid(UUID.randomUUID().toString());
                                        event.getProperties().add(p);
                                        cal.getComponents().add(event);
                                    }
                                    // validate() throws on an invalid calendar, which the outer
                                    // catch logs as a failure of this record.
                                    cal.validate();
                                    // The target file is the record's year as a bare number inside
                                    // the directory, with no extension, and the temp file adds
                                    // ".bak" to it.
                                    String icsFilePath = new File(directoryPath, String.valueOf(holiday.year)).getAbsolutePath();
                                    String tmpIcsPath = icsFilePath + ".bak";
                                    File tmpIcsFile = new File(tmpIcsPath);
                                    // If the temp file cannot be created, nothing is written and
                                    // success stays false.
                                    if (!FileUtils.ensureFile(tmpIcsFile)) {
                                        LogUtils.errorFormat(LOG_TAG, "create %s temp file fail", icsFilePath);
                                    } else {
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(tmpIcsFile);
                                            CalendarOutputter outputter = new CalendarOutputter();
                                            outputter.output(cal, fos);
                                            File oldIcsFile = StringUtils.isBlank(icsFilePath) ? null : new File(icsFilePath);
                                            if (oldIcsFile != null) {
                                                // A directory at the target path is removed
                                                // recursively so the moved file can take its place.
                                                if (oldIcsFile.isDirectory()) {
                                                    FileUtils.deleteRecursively(oldIcsFile);
                                                } else if (oldIcsFile.exists() && oldIcsFile.isFile()) {
                                                    oldIcsFile.delete();
                                                }
                                            }
                                            // write to a temp file first, then replace the old one
                                            FileUtils.moveFile(tmpIcsFile, new File(icsFilePath));
                                            // success is set only after the move returns without
                                            // throwing.
                                            success = true;
                                        } catch (Exception e) {
                                            LogUtils.errorWithThrowable(LOG_TAG, e);
                                        } finally {
                                            // The output stream is closed whether writing
                                            // succeeded or threw.
                                            CursorUtils.closeQuietly(fos);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.errorWithThrowable(LOG_TAG, e);
                                    success = false;
                                }
                            }
                            if (!success) {
                                LogUtils.errorFormat(LOG_TAG, "export %d year holiday fail", holiday.year);
                            }
                        } else {
                            // Example: remoteVersion 5, localVersion 4 and no items delete the
                            // year file; equal versions only log that nothing changed.
                            if (holiday.localVersion != holiday.remoteVersion) {
                                Log.d(LOG_TAG, String.format(Locale.ENGLISH, "country %s language %s version %s holidays have been removed,clear local cache", holiday.country, holiday.language, holiday.remoteVersion));
                                // Same path rule as the export, so this removes exactly the file a
                                // previous export wrote for that year.
                                String filePath = new File(directoryPath, String.valueOf(holiday.year)).getAbsolutePath();
                                File icsFile = StringUtils.isBlank(filePath) ? null : new File(filePath);
                                if (icsFile == null) {
                                    continue;
                                }
                                if (icsFile.isDirectory()) {
                                    FileUtils.deleteRecursively(icsFile);
                                } else if (icsFile.exists() && icsFile.isFile()) {
                                    icsFile.delete();
                                }
                            } else {
                                Log.d(LOG_TAG, String.format(Locale.ENGLISH, "country %s language %s version %s have no update", holiday.country, holiday.language, holiday.remoteVersion));
                            }
                        }
                    }
                } else if (msgWhat == 2) {
                    ImportRequest request = (ImportRequest) message.obj;
                    String country = request.countryReligion;
                    String[] fileNamePrefixes = request.fileNamePrefixes;
                    String directoryPath = request.directoryPath;
                    File dir = new File(directoryPath);
                    // Import proceeds only when the path exists, by either check, and is a
                    // directory.
                    if (!dir.exists() && !FileUtils.fileExists(dir.getAbsolutePath())) {
                        LogUtils.errorWithTag(LOG_TAG, "holiday file dir is not exists");
                        return;
                    }
                    if (!dir.isDirectory()) {
                        LogUtils.errorWithTag(LOG_TAG, "holiday file dir is not exists");
                        return;
                    }
                    // Existing events and calendars for this country are deleted before any file
                    // is read, so they stay deleted even when no file matches or every file fails.
                    int count = HolidayCalendarHelper.removeHolidayCalendar(country);
                    // The broadcast goes out only when events were deleted; removing calendars
                    // alone sends nothing.
                    if (count > 0) {
                        Intent intent = new Intent("action_replace_holiday");
                        intent.putExtra("countryReligion", country);
                        LocalBroadcastManager.getInstance(AppHolder.getApplication()).sendBroadcast(intent);
                    }
                    // listFiles yields null for an I/O error or a non-directory, handled together
                    // with an empty result.
                    File[] holidays = dir.listFiles(new HolidayFileFilter(fileNamePrefixes));
                    if (holidays == null || holidays.length == 0) {
                        LogUtils.errorWithTag(LOG_TAG, "No suitable holiday file");
                        return;
                    }
                    for (File holiday : holidays) {
                        String filePath = holiday.getAbsolutePath();
                        HolidayInfo info = null;
                        File file = new File(filePath);
                        if (!file.exists() || !file.canRead()) {
                            LogUtils.errorFormat(LOG_TAG, "cannot import %s holiday,file not exist", filePath);
                        } else {
                            FileInputStream stream = null;
                            try {
                                // info is created before parsing so the catch can null it, which
                                // marks the file as failed below.
                                info = new HolidayInfo();
                                info.items = new LinkedList<>();
                                stream = new FileInputStream(file);
                                CalendarBuilder builder = new CalendarBuilder();
                                Calendar calendar = builder.build(stream);
                                // These reads depend on the X- properties the export branch
                                // writes.
                                info.version = calendar.getProperty("X-PAYLOAD-VERSION").getValue();
                                //noinspection DataFlowIssue
                                info.language = calendar.getProperty("X-LANGUAGE").getValue();
                                info.country = calendar.getProperty("X-COUNTRY-RELIGION").getValue();
                                // Each VEVENT needs a summary, TZID and DESCRIPTION; a missing one
                                // throws and drops the whole file, not just that event.
                                for (VEvent vEvent : calendar.<VEvent>getComponents("VEVENT")) {
                                    Date startDate = vEvent.getStartDate().getDate();
                                    Date endDate = vEvent.getEndDate().getDate();
                                    //noinspection DataFlowIssue
                                    String summary = vEvent.getSummary().getValue();
                                    //noinspection DataFlowIssue
                                    TzId tzId = (TzId) vEvent.getProperty(Property.TZID);
                                    //noinspection DataFlowIssue
                                    Description desc = (Description) vEvent.getProperty(Property.DESCRIPTION);
                                    HolidayInfo.Holiday item = new HolidayInfo.Holiday();
                                    // Dates are reduced to yyyy-MM-dd strings, the same string
                                    // form the export passes to CalendarDate and the event insert
                                    // parses below.
                                    item.startTime = DateFormatUtils.formatDate(startDate.getTime(), "yyyy-MM-dd");
                                    item.endTime = DateFormatUtils.formatDate(endDate.getTime(), "yyyy-MM-dd");
                                    item.name = summary;
                                    item.description = desc.getValue();
                                    item.timeZone = tzId.getValue();
                                    info.items.add(item);
                                }
                            } catch (Exception e) {
                                LogUtils.errorWithThrowable(LOG_TAG, e);
                                info = null;
                            } finally {
                                CursorUtils.closeQuietly(stream);
                            }
                        }
                        if (info == null) {
                            LogUtils.errorFormat(LOG_TAG, "import %s holiday data fail!", filePath);
                            continue;
                        }
                        Locale locale = Locale.US;
                        // Locale.US keeps lowercasing independent of the device locale; country
                        // "IN" and language "EN" give "in.en" plus the holiday suffix, which
                        // removeHolidayCalendar matches for country "in".
                        String ownerAccount = String.format(locale, "%s#holiday@calendar.transsion.com", info.country.toLowerCase(locale) + '.' + info.language.toLowerCase(locale));
                        ContentResolver resolver = AppHolder.getApplication().getContentResolver();
                        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
                        String where = CalendarContract.Calendars.ACCOUNT_TYPE + "=? and " + CalendarContract.Calendars.OWNER_ACCOUNT + "=?";
                        String[] selectionArgs = new String[]{"LOCAL", ownerAccount};
                        // Looks for an existing LOCAL calendar owned by this holiday account;
                        // indices 0, 1 and 8 follow CALENDAR_PROJECTION.
                        Cursor cursor = resolver.query(calendarUri, HolidayCalendarHelper.CALENDAR_PROJECTION, where, selectionArgs, null);
                        CalendarAccount holidayAccount = null;
                        if (null != cursor && cursor.getCount() > 0) {
                            // When several calendars match, only the first row is used.
                            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                                holidayAccount = new CalendarAccount(cursor.getString(1), "LOCAL", cursor.getLong(0), cursor.getString(8));
                            }
                        }
                        CursorUtils.closeQuietly(cursor);
                        if (holidayAccount == null) {
                            String localAccountName = null;
                            Uri localCalenderUri = CalendarContract.Calendars.CONTENT_URI;
                            String localWhere = CalendarContract.Calendars.ACCOUNT_TYPE + "=?";
                            String[] localSelectionArgs = new String[]{"LOCAL"};
                            // The account name of any LOCAL calendar is reused so the new holiday
                            // calendar joins that local account; without one, a string resource
                            // supplies the name.
                            Cursor localCursor = resolver.query(localCalenderUri, HolidayCalendarHelper.CALENDAR_PROJECTION, localWhere, localSelectionArgs, null);
                            if (null != localCursor && localCursor.getCount() > 0 && localCursor.moveToNext()) {
                                localAccountName = localCursor.getString(1);
                            }
                            if (localAccountName == null) {
                                localAccountName = ResourceHelper.getInstance().getString(R.string.local_calendar);
                            }
                            CursorUtils.closeQuietly(localCursor);
                            LogUtils.infoWithTag("HolidayCalendarHelper", String.format(Locale.US, "prepare %s-%s holiday account,local account not exist", info.country, info.language));
                            ContentValues std = new ContentValues();
                            std.put("account_name", localAccountName);
                            std.put("account_type", "LOCAL");
                            // The display name falls back to the account name when the summary is
                            // null or empty.
                            std.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, info.summary == null || info.summary.length() == 0 ? localAccountName : info.summary);
                            std.put(CalendarContract.Calendars.NAME, info.summary);
                            std.put("visible", 1);
                            std.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#FF9100"));
                            // Read-only access level, so the calendar is marked as one users
                            // cannot edit.
                            std.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
                            std.put("sync_events", 1);
                            std.put("calendar_timezone", TimeZone.getDefault().getID());
                            std.put(CalendarContract.Calendars.OWNER_ACCOUNT, ownerAccount);
                            // The calendar provider accepts inserts of calendars only from a sync
                            // adapter, hence caller_is_syncadapter=true together with the account
                            // name and type.
                            Uri createUri = CalendarContract.Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, localAccountName).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").appendQueryParameter("caller_is_syncadapter", "true").build();
                            Uri createResult = resolver.insert(createUri, std);
                            if (createResult != null) {
                                // Re-querying the returned row URI gives the new calendar's id,
                                // account name and owner as the provider stored them.
                                Cursor refreshCursor = resolver.query(createResult, HolidayCalendarHelper.CALENDAR_PROJECTION, null, null, null);
                                if (refreshCursor != null && refreshCursor.getCount() > 0) {
                                    refreshCursor.moveToNext();
                                    holidayAccount = new CalendarAccount(refreshCursor.getString(1), "LOCAL", refreshCursor.getLong(0), refreshCursor.getString(8));
                                }
                                CursorUtils.closeQuietly(refreshCursor);
                            } else {
                                Object[] var = new Object[]{info.country, info.language};
                                String logString = String.format(locale, "prepare %s-%s holiday account fail", var);
                                LogUtils.errorWithTag("HolidayCalendarHelper", logString);
                            }
                        }
                        // Without an account this file's events cannot be inserted, so the file is
                        // skipped and the loop goes on.
                        if (holidayAccount == null) {
                            Object[] format = new Object[]{info.country, info.language};
                            LogUtils.errorFormat("HolidayCalendarHelper", "cannot create holiday account,country religion: %s  language:%s", format);
                            continue;
                        }
                        ContentResolver contensolver = AppHolder.getApplication().getContentResolver();
                        Uri uri = CalendarContract.Events.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.Events.ACCOUNT_NAME, holidayAccount.accountName).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").appendQueryParameter("caller_is_syncadapter", "false").build();
                        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                        ContentValues values = new ContentValues();
                        for (HolidayInfo.Holiday item : info.items) {
                            // One ContentValues object is reused, so clear() keeps keys from the
                            // previous item out of this one.
                            values.clear();
                            values.put("calendar_id", holidayAccount.accountId);
                            values.put("title", item.name);
                            // A blank item description falls back to the calendar-level summary.
                            if (StringUtils.isBlank(item.description)) {
                                values.put("description", info.summary);
                            } else {
                                values.put("description", item.description);
                            }
                            values.put("accessLevel", 0);
                            values.put("availability", 0);
                            // All-day events in the calendar provider must use UTC as
                            // eventTimezone, which this pairs with the UTC-adjusted start and end
                            // below.
                            values.put("allDay", 1);
                            values.put("rrule", (String) null);
                            values.put("duration", (String) null);
                            values.put("eventTimezone", "UTC");
                            Object event = CalendarDate.UTC;
                            CalendarDate start = new CalendarDate(item.startTime, TimeZone.getDefault());
                            start.setTimeZone("UTC");
                            CalendarDate end = new CalendarDate(item.endTime, TimeZone.getDefault());
                            end.setTimeZone("UTC");
                            values.put("dtstart", start.getMillis());
                            values.put("dtend", end.getMillis());
                            values.put("hasAttendeeData", 1);
                            values.put("eventStatus", 1);
                            values.put("hasExtendedProperties", 6);
                            // Each holiday becomes a separate insert, all applied together in one
                            // batch per file.
                            ContentProviderOperation op = ContentProviderOperation.newInsert(uri).withValues(values).build();
                            ops.add(op);
                        }
                        try {
                            // A failed batch is only printed; the country's old data is already
                            // deleted, and the loop continues with the next file.
                            contensolver.applyBatch("com.android.calendar", ops);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Payload for what 1: the records to write and the directory that receives one file per year.
     */
    public static final class ExportRequest {
        public List<HolidayRecord> holidays;
        public String directoryPath;
    }

    /**
     * Payload for what 2: countryReligion drives the deletion step, the prefixes go to
     * HolidayFileFilter, and the directory is where files are listed.
     */
    public static final class ImportRequest {
        public String countryReligion;
        public String[] fileNamePrefixes;
        public String directoryPath;
    }

    /**
     * One year of holidays for one country and language; the two versions are compared only when
     * items is null or empty.
     */
    public static final class HolidayRecord {
        public String country;
        public String language;
        public long localVersion;
        public long remoteVersion;
        public int year;
        public List<HolidayInfo.Holiday> items;
    }
}
