/*
 * Checks the home time zone setting end to end. First an event at noon in the chosen zone is
 * inserted. Then the settings screen turns on the home zone switch, and the zone picker is built
 * from the intent settings asked for, with its result fed back by hand. The stored preference and
 * the zone's display name on screen are checked. Finally the main screen is brought back to the
 * front and polled until an event time formatted in the home zone appears. tearDown clears the
 * settings singletons so the next test reads the store anew.
 */
package com.android.calendar.settings;

import static com.android.calendar.settings.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.transsion.calendar.timezone.TimeZoneSelectActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home time zone: turned on and picked in its list, the day list gives event times in that zone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTimeZoneTest {
    @After
    public void tearDown() {
        forgetSettings();
    }

    @Test
    public void pickedHomeZoneIsStoredAndGivesTheDayListsTimes() throws Exception {
        Application app = phone();
        // Compares the two zones' offsets at this instant, not their ids. If the device's zone
        // already matches Dubai, picking Dubai would change no time, so Beijing (Asia/Shanghai) is
        // used instead.
        boolean inDubai = ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now())
                .equals(ZoneId.of("Asia/Dubai").getRules().getOffset(java.time.Instant.now()));
        String city = inDubai ? "Beijing" : "Dubai";
        ZoneId home = ZoneId.of(inDubai ? "Asia/Shanghai" : "Asia/Dubai");
        // Noon of today in the home zone: the day list shows the home zone's today once it is picked.
        long start = LocalDate.now(home).atTime(12, 0).atZone(home).toInstant().toEpochMilli();
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, insertCalendar(app, "me", CalendarContract.ACCOUNT_TYPE_LOCAL, "Mine"));
        event.put(Events.TITLE, "Standup");
        event.put(Events.DTSTART, start);
        // 1_800_000 ms is 30 minutes, so the event runs from 12:00 to 12:30 in the home zone.
        event.put(Events.DTEND, start + 1_800_000L);
        event.put(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
        app.getContentResolver().insert(Events.CONTENT_URI, event);

        ActivityController<AllInOneActivity> main = launch(app);
        Activity settings = openSettings(main.get());
        // The zone row is hidden until the home time zone switch has been turned on.
        assertTrue(!settings.findViewById(R.id.settings_timezone).isShown());
        tap(settings.findViewById(R.id.settings_home_timezone));
        assertTrue(settings.findViewById(R.id.settings_timezone).isShown());
        tap(settings.findViewById(R.id.settings_timezone));
        // The row starts the picker for a result. Robolectric records that request instead of
        // running it, so the picker is built from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(TimeZoneSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<TimeZoneSelectActivity> picker = org.robolectric.Robolectric.buildActivity(TimeZoneSelectActivity.class, request.intent).setup();
        idle();
        TextView cityRow = find(picker.get().getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> v.isShown() && city.contentEquals(v.getText())).findFirst().orElseThrow(() -> new AssertionError(visibleText(picker.get())));
        View row = cityRow;
        // Climbs to the RecyclerView's direct child, the list item whose click picks the city.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        // Robolectric does not hand the picker's result back by itself, so the recorded result
        // code and intent are passed to the settings activity here.
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        idle();
        // The zone is stored by id under preferences_home_tz in the
        // com.android.calendar_preferences file.
        assertEquals(home.getId(), app.getSharedPreferences("com.android.calendar_preferences", 0).getString("preferences_home_tz", null));
        String zoneName = java.util.TimeZone.getTimeZone(home.getId()).getDisplayName();
        assertTrue(visibleText(settings).toString(), visibleText(settings).contains(zoneName));

        settings.finish();
        // With settings finished, the main screen is taken through stop, restart, start and
        // resume, as when the user goes back to it.
        main.pause().stop().restart().start().resume();
        // The start is formatted in the home zone using the device's clock style. For the noon
        // start, both HH:mm and h:mm give 12:00.
        String time = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(start), home)
                .format(DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(app) ? "HH:mm" : "h:mm"));
        // The time must begin the text or follow a space, so a short time such as 2:00 is not
        // found inside 12:00.
        waitFor(() -> visibleText(main.get()).stream().anyMatch(t -> t.startsWith(time) || t.contains(" " + time)));
        assertTrue(time + " in " + visibleText(main.get()), visibleText(main.get()).stream().anyMatch(t -> t.startsWith(time) || t.contains(" " + time)));
    }
}
