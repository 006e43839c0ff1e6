/*
 * Shows every calendar in the provider, sorted by account name, and lets taps record visibility
 * choices in the static `calendarVisibility` map. Loading runs on a background thread and hands
 * its items to the main thread, which fills `itemMap` and the adapter. Any pending choice
 * overrides the stored VISIBLE value when rows are built, so a reload keeps the user's unsaved
 * toggles. `onPause` takes a snapshot of the pending choices, empties the map and writes each one
 * to the provider in the background.
 */
package com.android.calendar.selectcalendars;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar.ui2.CalendarClickHandler;
import app.util2.ThreadUtils;

/**
 * Lists every calendar with a switch; a toggle is kept in calendarVisibility and written to the
 * provider's VISIBLE column when the page is left.
 */
public final class SelectCalendarsFragment extends Fragment {
    /** Visibility chosen per calendar id, shared by every instance until it is written. */
    public static final HashMap<Long, Boolean> calendarVisibility = new HashMap<>();
    /**
     * Column order matters: the loader reads id, name, account, colour and VISIBLE by index 0 to
     * 4.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.VISIBLE,
    };

    /**
     * Set to null in `onDestroyView`; the load callback checks this to skip views that are gone.
     */
    public SelectCalendarsAdapter adapter;
    /**
     * Maps calendar id to the item shown in its row. It is rebuilt on every load, so it always
     * refers to the adapter's current objects.
     */
    public final HashMap<Long, SelectCalendarsAdapter.CalendarItem> itemMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SelectCalendarsAdapter(inflater.getContext());
        // Row taps go to this handler, which gets this fragment as well.
        adapter.itemClickListener = new CalendarClickHandler(0, this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContentResolver resolver = requireContext().getApplicationContext().getContentResolver();
        // The provider is queried off the main thread. The application context's resolver is taken
        // first because it outlives this fragment.
        ThreadUtils.execute(() -> {
            List<SelectCalendarsAdapter.CalendarItem> items = new ArrayList<>();
            try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, PROJECTION, null, null,
                    CalendarContract.Calendars.ACCOUNT_NAME)) {
                while (c != null && c.moveToNext()) {
                    long id = c.getLong(0);
                    Boolean chosen = calendarVisibility.get(id);
                    // A choice not yet written wins over the provider's value. For example, a
                    // stored VISIBLE of 1 with a pending false shows the switch off.
                    boolean visible = chosen != null ? chosen : c.getInt(4) != 0;
                    items.add(new SelectCalendarsAdapter.CalendarItem(id, c.getString(1), c.getString(2), c.getInt(3), visible));
                }
            }
            // The items are built on the background thread but only reach `itemMap` and the
            // adapter on the main thread.
            ThreadUtils.runOnMainThread(() -> {
                // The view may have been destroyed while the query ran.
                if (adapter == null) {
                    return;
                }
                itemMap.clear();
                for (SelectCalendarsAdapter.CalendarItem item : items) {
                    itemMap.put(item.key, item);
                }
                adapter.setItems(items);
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // With nothing pending, no background write is started.
        if (calendarVisibility.isEmpty()) {
            return;
        }
        // A copy is taken and the shared map cleared on the main thread. The background loop then
        // works on a private snapshot, and toggles made later start a fresh batch.
        final Map<Long, Boolean> changes = new HashMap<>(calendarVisibility);
        calendarVisibility.clear();
        ContentResolver resolver = requireContext().getApplicationContext().getContentResolver();
        ThreadUtils.execute(() -> {
            for (Map.Entry<Long, Boolean> change : changes.entrySet()) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Calendars.VISIBLE, change.getValue() ? 1 : 0);
                // One update per calendar id. Each value becomes VISIBLE 1 or 0.
                resolver.update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, change.getKey()),
                        values, null, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets an in-flight load see that there is no view to fill.
        adapter = null;
    }
}
