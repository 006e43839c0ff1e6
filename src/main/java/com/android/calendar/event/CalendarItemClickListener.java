/*
 * Handles a tap on one row of the calendar picker list. It marks that row as the adapter's
 * selection and reads the row from the adapter's shared cursor. If the calendar id or color
 * differs from the event model, it copies that calendar's settings into the model and refreshes
 * the calendar subtitle. It then stores the chosen row as the default-calendar preference, closes
 * the picker dialog and rebinds the list. The fragment, activity and dialog it works on all come
 * from the adapter's listener, which must be a SystemServiceTask.
 */
package com.android.calendar.event;

import dialogs.AlertDialogHolder;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.calendar.dispatch.AppUtils;
import app.calendar.ui.EventEditViewModel;
import app.calendar.ui.ReminderViewHolder;
import app.calendar.ui.SystemServiceTask;

import app.util2.LogUtils;
import app.util2.StringUtils;

import app.widgets.listitem.OsListItemViewKt;

import com.android.calendar.CalendarEventModel;
import com.android.calendar.R;
import com.android.calendar.settings.CalendarPreferenceFragment;

import java.util.regex.Pattern;

public final class CalendarItemClickListener implements View.OnClickListener {
    public final CalendarListAdapter adapter;
    public final ReminderViewHolder holder;

    public CalendarItemClickListener(CalendarListAdapter calendarListAdapter, ReminderViewHolder reminderViewHolder) {
        this.adapter = calendarListAdapter;
        this.holder = reminderViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SystemServiceTask systemServiceTask;
        int adapterPosition = this.holder.getAdapterPosition();
        CalendarListAdapter calendarListAdapter = this.adapter;
        // The selection is written before the cursor move is checked, so a failed move still
        // leaves the adapter pointing at the tapped row.
        calendarListAdapter.selectedPosition = adapterPosition;
        Cursor cursor = calendarListAdapter.cursor;
        // The cursor is shared with the adapter's bind code, so it must be repositioned here
        // before any column is read.
        if (!cursor.moveToPosition(adapterPosition)) {
            // On failure the dialog stays open and the model is left unchanged.
            LogUtils.errorWithTag("AlarmAdapter", "Failed to bind city " + calendarListAdapter.selectedPosition);
            return;
        }
        int position = calendarListAdapter.selectedPosition;
        // The listener's three slots carry the edit fragment, the activity and the picker dialog,
        // in that order. Any other listener type throws ClassCastException here.
        systemServiceTask = (SystemServiceTask) calendarListAdapter.listener;
        EditEventFragments editEventFragments = (EditEventFragments) systemServiceTask.first;
        Activity activity = (Activity) systemServiceTask.second;
        Dialog dialog = (AlertDialogHolder) systemServiceTask.third;
        // The tapped position is recorded on the fragment even when the model update below is
        // skipped.
        editEventFragments.calendarPosition = position;
        if (cursor == null) {
            LogUtils.logCaller("Cursor not set on calendar item");
            Log.w("TsCalendar", "Cursor not set on calendar item");
        } else {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            long calendarId = cursor.getLong(columnIndexOrThrow);
            int calendarColor = cursor.getInt(cursor.getColumnIndexOrThrow("calendar_color"));
            Pattern pattern = AppUtils.pattern;
            String message = "onItemSelectedPositive position: " + position + " calendarId :" + calendarId + " idColumn:" + columnIndexOrThrow;
            LogUtils.logCaller(message);
            Log.w("TsCalendar", message);
            // The model is rewritten only if the calendar id changed, the color was never set, or
            // the row's color differs. Re-tapping the current calendar with an unchanged color
            // keeps the reminders the user already edited.
            if (calendarId != editEventFragments.getModel().mCalendarId || !editEventFragments.getModel().isCalendarColorInitialized() || calendarColor != editEventFragments.getModel().getCalendarColor()) {
                LogUtils.debug("onItemSelectedPositive: " + editEventFragments.calendarIdSelected + " getCalendarColor:" + editEventFragments.getModel().getCalendarColor() + " displayColor:" + calendarColor);
                CalendarEventModel model = editEventFragments.getModel();
                editEventFragments.calendarIdSelected = calendarId;
                model.mCalendarId = calendarId;
                editEventFragments.viewModel.modified = true;
                model.setCalendarColor(calendarColor);
                // Columns 11, 13, 1 and 12 are read by position, not by name, so they depend on
                // the cursor's projection order.
                String accountName = cursor.getString(11);
                String calendarName = cursor.getString(13);
                String displayName = cursor.getString(1);
                model.mCalendarAccountName = accountName;
                model.mCalendarAccountType = cursor.getString(12);
                // The event color is taken from the calendar color that the model has just been
                // given.
                model.setEventColor(editEventFragments.getModel().getCalendarColor());
                model.mCalendarMaxReminders = cursor.getInt(cursor.getColumnIndexOrThrow("maxReminders"));
                model.mCalendarAllowedReminders = cursor.getString(cursor.getColumnIndexOrThrow("allowedReminders"));
                model.mCalendarAllowedAttendeeTypes = cursor.getString(cursor.getColumnIndexOrThrow("allowedAttendeeTypes"));
                model.mCalendarAllowedAvailability = cursor.getString(cursor.getColumnIndexOrThrow("allowedAvailability"));
                // Switching calendars throws away the current reminders and replaces them with the
                // model's default reminders. mHasAlarm then follows the new count: an empty
                // default list gives false.
                model.mReminders.clear();
                model.mReminders.addAll(editEventFragments.getModel().mDefaultReminders);
                model.mHasAlarm = editEventFragments.getModel().mReminders.size() != 0;
                // The on-screen subtitle is updated only when a binding exists; the model is
                // updated either way.
                if (editEventFragments.binding != null) {
                    String accountType = model.mCalendarAccountType;
                    // Accounts of type "LOCAL" or "Local Calendar" show a fixed string. Other
                    // accounts get a label built from the account name, calendar name and display
                    // name, the same rule the adapter uses for row text.
                    if (StringUtils.equalsNullSafe(accountType, "LOCAL") || StringUtils.equalsNullSafe(accountType, "Local Calendar")) {
                        OsListItemViewKt.setSubtitleResId(editEventFragments.binding.calendarSection.calendarItem, R.string.local_calendar);
                    } else {
                        OsListItemViewKt.setSubtitleTextAndVisibility(editEventFragments.binding.calendarSection.calendarItem, EventHelper.buildAccountLabel(accountName, calendarName, displayName));
                    }
                }
            }
        }
        EventEditViewModel eventEditViewModel = editEventFragments.viewModel;
        if (eventEditViewModel != null) {
            LiveData cursorData = eventEditViewModel.reminderHolder.cursorData;
            // The view model's own cursor is moved to the same position, which assumes its rows
            // are in the same order as the adapter's cursor.
            if (cursorData != null && ((Cursor) cursorData.getValue()).moveToPosition(position)) {
                String defaultCalendar = androidx.appcompat.widget.j_2.m(editEventFragments.viewModel.reminderHolder.cursorData.getValue().getString(2));
                Pattern pattern2 = AppUtils.pattern;
                // Column 2 of that row, after passing through j_2.m, is saved as
                // preference_defaultCalendar. It is written with apply(), so the write finishes
                // asynchronously.
                CalendarPreferenceFragment.getCalendarPreferences(activity).edit().putString("preference_defaultCalendar", defaultCalendar).apply();
            }
        }
        dialog.dismiss();
        // A full rebind is needed so every visible row recomputes its checked state from the new
        // selectedPosition.
        calendarListAdapter.notifyDataSetChanged();
    }
}
