/*
 * Reminder page of the event editor, built in code. onCreateView creates the toolbar, alarm switch
 * row, time row and list; initView then wires listeners, reads the edited model from the view
 * model and builds one EventDataReminder per offered minute value. Every tick or alarm change ends
 * in onSelectionChanged, which limits ticks to MAX_SELECTED, copies the ticked entries into the
 * model's reminders, sets mHasAlarm and marks the view model modified. The reminders list is
 * shared with the adapter through setReminders.
 */
package com.android.calendar.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.calendar.callbacks.ActionClickListener;
import app.calendar.callbacks.BaseFragment;
import app.calendar.ui.EventEditViewModel;
import app.calendar.ui.EventViewUtils;
import app.calendar.ui.ReminderActionClickListener2;
import app.calendar.ui.ReminderBackClickListener;
import app.calendar.ui.ReminderCheckedChangeListener;
import app.calendar.ui.ReminderClickListener;
import app.calendar.ui.ReminderListAdapter;
import app.widgets.listitem.OsListItemViewKt;

import com.android.calendar.CalendarEventModel;
import com.android.calendar.R;
import com.transsion.calendar.events.bean.ReminderEntry;
import com.transsion.widgetslistitemlayout.OSListItemView;

/**
 * The editor's reminder page: the reminder times offered for the edited event (all-day times on
 * the event day or days before, at the time of day picked with the time row), of which up to
 * five can be ticked, and a switch that turns the event's alarm off. Ticks go straight into the
 * edited model of the editor's view model.
 */
public class EventReminderFragment extends BaseFragment {
    /** Request code of the time picker; the picker's cancel button does nothing else. */
    public static final int DEFAULT_REMINDER_ID = 0;
    /**
     * enableRows compares getSelectedCount against this, so with 5 ticked every unticked row gets
     * enable false.
     */
    public static final int MAX_SELECTED = 5;

    public Context context;
    public Context mContext;
    public AppCompatActivity activity;
    public EventEditViewModel viewModel;
    public final ArrayList<EventDataReminder> reminders = new ArrayList<>();
    public ReminderListAdapter adapter;
    public OSListItemView alarmItem;
    public OSListItemView timeItem;
    public RecyclerView listView;
    /**
     * True when the alarm is switched off; it sets every row's reminder flag and the mHasAlarm
     * written back to the model.
     */
    public boolean alarmOff;
    /**
     * Time of day for the time row, 09:00 until initView reads the view model's hour and minute
     * states.
     */
    public int selectedHour = 9;
    public int selectedMinute;

    @Override
    public void onAttach(Context altContext) {
        super.onAttach(altContext);
        // context and mContext get the same attached context; the rest of this class reads only
        // context.
        context = altContext;
        mContext = altContext;
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        activity = (AppCompatActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(ctx);
        toolbar.setTitle(EditEventBinding.label(ctx, "reminders_label", "Reminder"));
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ReminderBackClickListener(this));
        root.addView(toolbar);
        NestedScrollView scroll = new NestedScrollView(ctx);
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        // Height 0 with weight 1 gives the scroll view all the height left under the toolbar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        alarmItem = new OSListItemView(ctx);
        alarmItem.getViewTitle().setText(R.string.event_reminder_empty);
        alarmItem.getSwitch();
        column.addView(alarmItem);
        timeItem = new OSListItemView(ctx);
        timeItem.getViewTitle().setText(EditEventBinding.label(ctx, "reminder_time_label", "Reminder time"));
        column.addView(timeItem);
        listView = new RecyclerView(ctx);
        listView.setLayoutManager(new LinearLayoutManager(ctx));
        // With no item animator, rows rebound after setReminders change without animation.
        listView.setItemAnimator(null);
        column.addView(listView);
        rootView = root;
        return root;
    }

    @Override
    public void initView(View view) {
        // Needs listView, alarmItem and timeItem from onCreateView; run before it, these are null.
        viewModel = getViewModel(EventEditViewModel.class);
        adapter = new ReminderListAdapter(context);
        adapter.itemClickListener = new ReminderClickListener(this);
        listView.setAdapter(adapter);
        alarmItem.setOnClickListener(new ReminderActionClickListener2(this));
        timeItem.setOnClickListener(new ActionClickListener(2, this));
        CalendarEventModel model = viewModel.reminderHolder.model.getValue();
        // A null model counts as alarm on; the switch is checked when the model has no alarm, so
        // checked means off.
        alarmOff = model != null && !model.mHasAlarm;
        OsListItemViewKt.setSwitchChecked(alarmItem, alarmOff);
        OsListItemViewKt.setSwitchListener(alarmItem, new ReminderCheckedChangeListener(this, 1));
        Integer hour = viewModel.hourState.getValue();
        Integer minute = viewModel.minuteState.getValue();
        // A missing hour or minute state falls back to 9 and 0.
        selectedHour = hour == null ? 9 : hour;
        selectedMinute = minute == null ? 0 : minute;
        // Rows are built before applyAlarmState runs with update false, so the first pass only
        // refreshes the adapter and neither writes the model nor sets modified.
        buildReminders(model);
        applyAlarmState(alarmOff, false);
    }

    /** One row per offered time; rows whose time the model holds are ticked. */
    private void buildReminders(CalendarEventModel model) {
        reminders.clear();
        // A null model gives the timed list with no row ticked.
        boolean allDay = model != null && model.mAllDay;
        ArrayList<Integer> minutes = new ArrayList<>();
        for (int value : getResources().getIntArray(allDay ? R.array.reminder_minutes_all_day_values
                : R.array.reminder_minutes_values)) {
            minutes.add(value);
        }
        ArrayList<String> labels = new ArrayList<>();
        EventViewUtils.fillReminderLabels(context, minutes, labels, allDay);
        if (model != null) {
            for (ReminderEntry entry : model.mReminders) {
                // Each held minute value goes to insertReminderLabel with both lists before rows
                // are made, so the lists must stay in step: labels.get(i) labels minutes.get(i).
                EventViewUtils.insertReminderLabel(context, minutes, labels, entry.getMinutes(), allDay);
            }
        }
        for (int i = 0; i < minutes.size(); i++) {
            // Unheld rows get a fresh entry with method 1; when the model holds the same minutes,
            // its own entry replaces it so its method is kept, and the first match wins.
            ReminderEntry entry = ReminderEntry.valueOf(minutes.get(i), 1);
            boolean selected = false;
            if (model != null) {
                for (ReminderEntry held : model.mReminders) {
                    if (held.getMinutes() == entry.getMinutes()) {
                        entry = held;
                        selected = true;
                        break;
                    }
                }
            }
            EventDataReminder row = new EventDataReminder(entry, labels.get(i), null, selected);
            // All-day rows swap the label for an all-day name and add a time summary; timed rows
            // keep the label and a null summary.
            if (allDay) {
                row.setName(EventViewUtils.formatAllDayReminder(context, entry.getMinutes()));
                row.setSummary(EventViewUtils.formatReminderTime(context, entry.getMinutes()));
            }
            reminders.add(row);
        }
        enableRows();
    }

    /** Once MAX_SELECTED rows are picked, only the picked rows stay enabled. */
    private void enableRows() {
        // With 5 ticked, full is true and only ticked rows stay enabled; with 4, every row is
        // enabled.
        boolean full = getSelectedCount() >= MAX_SELECTED;
        for (EventDataReminder row : reminders) {
            row.setEnable(!full || row.isSelected());
        }
    }

    /** Orders the rows by their time before they are moved to another time of day. */
    public void prepareReminders() {
        // Sorts by minutes ascending, e.g. 60, 10, 0 becomes 0, 10, 60; ticks are unchanged.
        Collections.sort(reminders, (a, b) -> Integer.compare(a.getReminderEntry().getMinutes(),
                b.getReminderEntry().getMinutes()));
    }

    public int getSelectedCount() {
        int count = 0;
        for (EventDataReminder row : reminders) {
            if (row.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /** At five ticks the other rows are disabled; the ticked times become the model's reminders. */
    public void onSelectionChanged() {
        enableRows();
        for (EventDataReminder row : reminders) {
            row.setReminder(!alarmOff);
        }
        // With no view model or model, the rows still reach the adapter but nothing is written
        // back.
        CalendarEventModel model = viewModel == null ? null : viewModel.reminderHolder.model.getValue();
        if (model != null) {
            ArrayList<ReminderEntry> picked = new ArrayList<>();
            for (EventDataReminder row : reminders) {
                if (row.isSelected()) {
                    picked.add(row.getReminderEntry());
                }
            }
            // The model's list is cleared and refilled in place, in row order.
            model.mReminders.clear();
            model.mReminders.addAll(picked);
            // With the alarm off or nothing ticked, mHasAlarm becomes false even though ticked
            // entries stay in mReminders.
            model.mHasAlarm = !alarmOff && !picked.isEmpty();
            viewModel.modified = true;
        }
        if (adapter != null) {
            adapter.setReminders(reminders);
        }
    }

    /** Alarm off greys the rows and the time row out; update also stores the rows again. */
    public void applyAlarmState(boolean off, boolean update) {
        // Row reminder flags follow off at once, before the optional model update.
        alarmOff = off;
        for (EventDataReminder row : reminders) {
            row.setReminder(!off);
        }
        if (timeItem != null) {
            OsListItemViewKt.applyEnabledStateWithRightImage(timeItem, !off);
            // The subtitle shows the time of day as a duration: 9:30 gives (9*60+30)*60000 =
            // 34200000 ms.
            OsListItemViewKt.setSubtitleTextAndVisibility(timeItem,
                    EventViewUtils.formatDurationText(context, (selectedHour * 60L + selectedMinute) * 60000L));
        }
        // With update true, onSelectionChanged also rechecks enable flags and writes the model;
        // with false, only the adapter is refreshed.
        if (update) {
            onSelectionChanged();
        } else if (adapter != null) {
            adapter.setReminders(reminders);
        }
    }
}
