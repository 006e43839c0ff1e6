/*
 * Lists the calendars of the account passed in the intent and lets each row's check mark toggle
 * that calendar's VISIBLE column. All provider reads and writes go through one single-thread
 * executor, so a toggle's update and a later reload run in the order they were submitted. Loaded
 * rows are swapped into `rows` and `names` only on the UI thread. A toggle changes the in-memory
 * row and redraws first, then writes in the background. `sState` tells other code whether this
 * screen is in the foreground.
 */
package com.android.calendar.settings;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The calendars of one account (the "ownerAccount" extra), each with a check mark that shows or
 * hides its events in the app (the calendar's VISIBLE column). The list is read and written off
 * the main thread.
 */
public class CalendarAccountsActivity extends AppCompatActivity {
    /** 1 while a CalendarAccountsActivity is in front, 0 otherwise. */
    public static int sState;

    /**
     * The loader reads id, display name and VISIBLE by index 0, 1 and 2.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.VISIBLE,
    };

    /**
     * A single thread keeps reads and writes in submit order. It is shut down in `onDestroy`.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each entry is {calendar id, VISIBLE}. It lines up by index with `names`, and both lists
     * change together on the UI thread.
     */
    private final List<long[]> rows = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private Account account;
    private CalendarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the account extra there is nothing to list, so the screen closes at once.
        account = getIntent().getParcelableExtra("ownerAccount");
        if (account == null) {
            finish();
            return;
        }
        setTitle(account.name);
        ListView listView = new ListView(this);
        adapter = new CalendarAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sState = 1;
        // Guards the case where `onCreate` finished early because the extra was missing.
        if (account != null) {
            // Reloads on every resume, so changes made on another screen show up here.
            load();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sState = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `shutdown` lets tasks already queued, such as a pending VISIBLE write, still run, but
        // accepts no new ones.
        executor.shutdown();
    }

    private void load() {
        ContentResolver resolver = getContentResolver();
        // The account is captured in a local before the lambda runs on the executor thread.
        Account owner = account;
        executor.execute(() -> {
            List<long[]> loadedRows = new ArrayList<>();
            List<String> loadedNames = new ArrayList<>();
            // Only calendars matching both the account's name and its type, sorted by display
            // name.
            try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, PROJECTION,
                    CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                    new String[]{owner.name, owner.type}, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)) {
                while (cursor != null && cursor.moveToNext()) {
                    // VISIBLE is stored as a long so id and state share one array.
                    loadedRows.add(new long[]{cursor.getLong(0), cursor.getInt(2)});
                    loadedNames.add(cursor.getString(1));
                }
            } catch (SecurityException e) {
                // Without the calendar permission the list stays empty.
            }
            // Both lists are replaced and the adapter notified together on the UI thread, so
            // `getView` never sees them out of step.
            runOnUiThread(() -> {
                rows.clear();
                rows.addAll(loadedRows);
                names.clear();
                names.addAll(loadedNames);
                adapter.notifyDataSetChanged();
            });
        });
    }

    private void toggle(int position) {
        long[] row = rows.get(position);
        // Any non-zero value becomes 0 and 0 becomes 1. For example, VISIBLE 1 turns to 0 and the
        // row is drawn unchecked.
        row[1] = row[1] != 0 ? 0 : 1;
        // The check mark changes at once; the provider write follows in the background.
        adapter.notifyDataSetChanged();
        // Id and new state are copied into locals, because a later load replaces the `rows`
        // entries.
        long calendarId = row[0];
        int visible = (int) row[1];
        ContentResolver resolver = getContentResolver();
        executor.execute(() -> {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.VISIBLE, visible);
            try {
                resolver.update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId),
                        values, null, null);
            } catch (SecurityException e) {
                // Left as shown; the next load reads the stored value back.
            }
        });
    }

    /**
     * Reads `rows` and `names` directly; `load` keeps them the same length.
     */
    private final class CalendarAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the calendar id, not the position.
            return rows.get(position)[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when it is a `CheckedTextView`; otherwise the platform's
            // multiple-choice row is inflated.
            CheckedTextView view = convertView instanceof CheckedTextView
                    ? (CheckedTextView) convertView
                    : (CheckedTextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            view.setText(names.get(position));
            view.setChecked(rows.get(position)[1] != 0);
            return view;
        }
    }
}
