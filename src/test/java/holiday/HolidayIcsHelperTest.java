/*
 * Exercises HolidayIcsHelper's background handler with its two requests: what 1 exports holiday
 * records to ICS year files, and what 2 imports such files as all-day events. setUp sets the
 * default zone to Africa/Lagos, installs the providers and fills AppHolder and ResourceHelper,
 * which the helper reads. handle posts a request and blocks until it has been processed. Results
 * come back from the Events table, filtered by owner account and ordered by start, one pipe-joined
 * string per event. A single assertEquals then compares title, times, all-day flag, zone and
 * description.
 */
package holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.CalendarContract.Events;

import app.util2.AppHolder;
import app.util2.ResourceHelper;

import com.transsion.calendar.core.bean.HolidayInfo;

import host.HostProviders;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Holiday files as the download uses them: an ICS year file imported (message 2) into all-day
 * events of a holiday calendar, and a year's records exported (message 1) and imported back.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayIcsHelperTest {
    /**
     * Owner account the imported holiday events carry; holidayEvents selects only rows with it.
     */
    private static final String OWNER = "de.en#holiday@calendar.transsion.com";
    private final TimeZone savedZone = TimeZone.getDefault();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Lagos"));
        HostProviders.install();
        AppHolder.application = RuntimeEnvironment.getApplication();
        ResourceHelper.getInstance().resources = RuntimeEnvironment.getApplication().getResources();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private static void handle(int what, Object request) throws InterruptedException {
        Message message = HolidayIcsHelper.instance.handler.obtainMessage(what);
        message.obj = request;
        message.sendToTarget();
        // The latch Runnable is queued on the same handler after the request message, so it counts
        // down only once the request has been handled. The 20-second bound turns a stuck handler
        // into a failure instead of a hang.
        CountDownLatch done = new CountDownLatch(1);
        HolidayIcsHelper.instance.handler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static void importYear(File dir, String year) throws InterruptedException {
        HolidayIcsHelper.ImportRequest request = new HolidayIcsHelper.ImportRequest();
        request.countryReligion = "DE";
        // Each prefix names a year file inside directoryPath; here, the file written as 2025.
        request.fileNamePrefixes = new String[] {year};
        request.directoryPath = dir.getAbsolutePath();
        handle(2, request);
    }

    private static long utcDay(int year, int month, int day) {
        // Midnight UTC of the date, in ms. All-day events are expected at UTC midnight whatever
        // the default zone or the file's TZID.
        return LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** title|dtstart|dtend|allDay|eventTimezone|description of the holiday calendar's events. */
    private List<String> holidayEvents() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = resolver.query(Events.CONTENT_URI, new String[] {Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
                Events.EVENT_TIMEZONE, Events.DESCRIPTION}, Events.OWNER_ACCOUNT + "=?", new String[] {OWNER}, Events.DTSTART)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getLong(1) + "|" + c.getLong(2) + "|" + c.getInt(3) + "|" + c.getString(4) + "|" + c.getString(5));
            }
        }
        return rows;
    }

    private void writeTwoHolidays(File dir) throws Exception {
        // Two all-day VEVENTs on CRLF-separated lines, each one day long (DTEND is the next date),
        // with a Europe/Berlin TZID. The trailing empty string ends the last line with CRLF.
        String ics = String.join("\r\n", "BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//Test//EN", "CALSCALE:GREGORIAN",
                "X-PAYLOAD-VERSION:3", "X-LANGUAGE:en", "X-COUNTRY-RELIGION:DE",
                "BEGIN:VEVENT", "UID:a", "DTSTAMP:20250101T000000Z", "DTSTART;VALUE=DATE:20250101", "DTEND;VALUE=DATE:20250102",
                "SUMMARY:New Year", "TZID:Europe/Berlin", "DESCRIPTION:Public holiday", "END:VEVENT",
                "BEGIN:VEVENT", "UID:b", "DTSTAMP:20250101T000000Z", "DTSTART;VALUE=DATE:20251003", "DTEND;VALUE=DATE:20251004",
                "SUMMARY:Unity Day", "TZID:Europe/Berlin", "DESCRIPTION:National day", "END:VEVENT", "END:VCALENDAR", "");
        // The file is named only by the year, matching the prefix importYear passes.
        Files.write(new File(dir, "2025").toPath(), ics.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void importsTwoAllDayHolidaysFromIcs() throws Exception {
        File dir = folder.newFolder("holidays");
        writeTwoHolidays(dir);

        importYear(dir, "2025");

        // Each holiday comes back as an all-day event from its date to the next day, at UTC
        // midnight with zone UTC. The Europe/Berlin TZID does not shift them.
        assertEquals(List.of("New Year|" + utcDay(2025, 1, 1) + "|" + utcDay(2025, 1, 2) + "|1|UTC|Public holiday",
                "Unity Day|" + utcDay(2025, 10, 3) + "|" + utcDay(2025, 10, 4) + "|1|UTC|National day"), holidayEvents());
    }

    /** West of UTC the same file must give the same days. */
    @Test
    public void exportedYearImportsBack() throws Exception {
        HolidayIcsHelper.HolidayRecord record = new HolidayIcsHelper.HolidayRecord();
        record.country = "DE";
        record.language = "en";
        record.year = 2025;
        // The local version 7 must appear in the written file as X-PAYLOAD-VERSION:7.
        record.localVersion = 7;
        record.remoteVersion = 7;
        record.items = new ArrayList<>();
        // Each row holds a name, a start date and an end date; the end is the day after the start.
        for (String[] h : new String[][] {{"New Year", "2025-01-01", "2025-01-02"}, {"Unity Day", "2025-10-03", "2025-10-04"}}) {
            HolidayInfo.Holiday item = new HolidayInfo.Holiday();
            item.name = h[0];
            item.startTime = h[1];
            item.endTime = h[2];
            item.timeZone = "Europe/Berlin";
            item.description = "Public holiday";
            record.items.add(item);
        }
        File dir = folder.newFolder("export");
        HolidayIcsHelper.ExportRequest request = new HolidayIcsHelper.ExportRequest();
        request.holidays = List.of(record);
        request.directoryPath = dir.getAbsolutePath();
        // The export writes the file named 2025 that is read back below.
        handle(1, request);
        String written = new String(Files.readAllBytes(new File(dir, "2025").toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains("X-PAYLOAD-VERSION:7"));

        importYear(dir, "2025");

        // Both records carried the same description, so both rows end in Public holiday, unlike
        // the hand-written file.
        assertEquals(List.of("New Year|" + utcDay(2025, 1, 1) + "|" + utcDay(2025, 1, 2) + "|1|UTC|Public holiday",
                "Unity Day|" + utcDay(2025, 10, 3) + "|" + utcDay(2025, 10, 4) + "|1|UTC|Public holiday"), holidayEvents());
    }
}
