/*
 * Lets the user choose an event's reminders from a fixed list of lead times, plus a no-reminder
 * switch and a custom time row. On the first creation, onPreCreate builds the rows from the intent
 * bundle into ReminderViewModel, and the view model keeps them across recreation. attachPresenter,
 * which needs reminderViewModel already set, wires the toolbar, switch, custom row and list to
 * that same row list. At most five rows can be selected: syncEnableStates disables every
 * unselected row once five are selected. Leaving with back returns the row list and the switch
 * state to the caller in a result bundle.
 */
package com.android.calendar.event;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.ActivityBackClickListener;
import app.calendar.ui.EventViewUtils;
import app.calendar.ui.ReminderInfoClickListener;
import app.calendar.ui.ReminderItemClickListener;
import app.calendar.ui.ReminderListAdapter;
import app.calendar.ui.ReminderSwitchListener;
import app.calendar.ui.ReminderTextUtils;
import app.calendar.ui.ReminderTimeClickListener;
import app.calendar.ui.ReminderViewModel;
import app.calendar.ui.ViewClickDispatcher;

import app.util2.ClickUtils;

import app.widgets.listitem.OsListItemViewKt;

import analytics.Analytics;

import com.android.calendar.R;
import com.android.calendar.base.ui.BaseActivity;
import com.transsion.calendar.events.bean.ReminderEntry;
import com.transsion.widgetslistitemlayout.OSListItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import slider.NestScrollHelper;

import ui.display.DisplayUtils;

public class EventReminderActivity extends BaseActivity {

    // ==================== Intent extra keys ====================
    private static final String INTENT_KEY_REMINDER_DATE = "key_reminder_date";
    private static final String BUNDLE_NO_REMINDER = "bundle_no_reminder";
    private static final String BUNDLE_REMINDER_IS_ALL_DAY = "bundle_reminder_is_all";
    /**
     * Despite its name, this key carries the serialized list of the event's existing ReminderEntry
     * objects.
     */
    private static final String BUNDLE_HAS_REMINDER_DATE = "bundle_has_reminder_date";
    /**
     * The outer result key; the two keys below sit inside the bundle stored under it.
     */
    private static final String KEY_REMINDER_DATA = "result_reminder_data";
    private static final String KEY_REMINDER_LIST = "result_reminder_list";
    private static final String KEY_NO_REMINDER = "result_no_reminder";

    /** Read by the switch listener when it starts; it selects no behaviour. */
    public static final int DEFAULT_VALUE = 0;

    // ==================== 依赖 ====================
    public ReminderViewModel reminderViewModel;

    // ==================== UI ====================
    public LinearLayout reminderContainer;
    public OSListItemView noReminderItem;
    public OSListItemView customReminderItem;
    public RecyclerView reminderList;
    public View alertDivider;
    public ReminderListAdapter reminderAdapter;

    // ==================== 内部状态 ====================
    public int pendingIndex;
    public int pendingOffset;
    /**
     * Read from the IS_HOLIDAY intent extra in attachPresenter, defaulting to false.
     */
    public boolean isHoliday;

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    // ==================== 生命周期 ====================

    @Override
    public final int getLayoutId() {
        return R.layout.activity_reminder;
    }

    @Override
    public final void onPreCreate() {
        // Reuses the base class's provider if one exists; otherwise it creates one scoped to this
        // activity, so the view model survives recreation.
        if(viewModelProvider == null){
            viewModelProvider = new ViewModelProvider(EventReminderActivity.this);
        }

        reminderViewModel = viewModelProvider.get(ReminderViewModel.class);

        // A filled minute list means the view model was already built on an earlier creation;
        // building again would append every row a second time at the addAll below.
        if (reminderViewModel.minuteValues.getValue().size() != 0) return;

        Bundle bundle = getIntent().getBundleExtra(INTENT_KEY_REMINDER_DATE);
        // Without the bundle the view model stays empty and the list shows no rows.
        if (bundle == null) return;

        ArrayList<EventDataReminder> list = new ArrayList<>();
        reminderViewModel.enabledFlag.setValue(bundle.getBoolean(BUNDLE_NO_REMINDER));
        reminderViewModel.dirtyFlag.setValue(bundle.getBoolean(BUNDLE_REMINDER_IS_ALL_DAY));
        reminderViewModel.entries.setValue((ArrayList<ReminderEntry>) bundle.getSerializable(BUNDLE_HAS_REMINDER_DATE));

        Resources res = getResources();
        // The all-day flag picks which preset minute array the rows are based on.
        if (reminderViewModel.dirtyFlag.getValue()) {
            reminderViewModel.minuteValues.setValue(ReminderTextUtils.loadIntegerList(res, R.array.reminder_minutes_all_day_values));
        } else {
            reminderViewModel.minuteValues.setValue(ReminderTextUtils.loadIntegerList(res, R.array.reminder_minutes_values));
        }
        EventViewUtils.fillReminderLabels(this, reminderViewModel.minuteValues.getValue(),
                reminderViewModel.labelValues.getValue(), reminderViewModel.dirtyFlag.getValue());

        // These label calls run before the row loop, so the loop sees minuteValues and labelValues
        // as these calls leave them.
        for (ReminderEntry e : reminderViewModel.entries.getValue()) {
            EventViewUtils.insertReminderLabel(this, reminderViewModel.minuteValues.getValue(),
                    reminderViewModel.labelValues.getValue(), e.getMinutes(), reminderViewModel.dirtyFlag.getValue());
        }

        // One row per preset minute value. For example, with presets 0, 5 and 15 and one incoming
        // entry at 15 minutes, only the 15 row is selected and it keeps that entry, while the
        // other two get fresh entries from valueOf.
        for (int i = 0; i < reminderViewModel.minuteValues.getValue().size(); i++) {
            Integer minutes = reminderViewModel.minuteValues.getValue().get(i);
            EventDataReminder reminder = new EventDataReminder();
            for (int j = 0; j < reminderViewModel.entries.getValue().size(); j++) {
                // Compared with intValue so the boxed Integer is matched by value; the break means
                // only the first entry with equal minutes is kept.
                if (reminderViewModel.entries.getValue().get(j).getMinutes() == minutes.intValue()) {
                    ReminderEntry entry = reminderViewModel.entries.getValue().get(j);
                    reminder.setSelected(true);
                    reminder.setReminderEntry(entry);
                    break;
                }
            }
            if (!reminder.isSelected()) {
                ReminderEntry e = ReminderEntry.valueOf(minutes.intValue());
                reminder.setReminderEntry(e);
            }
            if (reminderViewModel.dirtyFlag.getValue()) {
                String name = EventViewUtils.formatAllDayReminder(this, reminder.getReminderEntry().getMinutes());
                String summary = EventViewUtils.formatReminderTime(this, reminder.getReminderEntry().getMinutes());
                reminder.setName(name);
                reminder.setSummary(summary);
            } else {
                // Outside all-day mode the label at the same index is used, so labelValues must be
                // at least as long as minuteValues.
                reminder.setName(reminderViewModel.labelValues.getValue().get(i));
            }
            list.add(reminder);
        }

        // Rows are appended to the list the view model already holds rather than replacing it, so
        // the adapter and later calls share one list object.
        reminderViewModel.reminderList.getValue().addAll(list);

    }

    @Override
    public final void attachPresenter() {
        Toolbar toolbar = findViewById(R.id.m_toolbar);
        toolbar.setNavigationOnClickListener(new ActivityBackClickListener(this));
        toolbar.bringToFront();

        noReminderItem = findViewById(R.id.no_reminder);
        reminderContainer = findViewById(R.id.reminder_container);
        customReminderItem = findViewById(R.id.reminder_custom);
        alertDivider = findViewById(R.id.alert_divider);

        TextView addBtn = findViewById(R.id.reminder_add);
        ClickUtils.setDebouncedClickListener(addBtn, new ViewClickDispatcher(0, this));

        customReminderItem.setOnClickListener(new ReminderTimeClickListener(this));
        // Boolean.TRUE.equals treats a null flag as unchecked.
        OsListItemViewKt.setSwitchChecked(noReminderItem, Boolean.TRUE.equals(reminderViewModel.enabledFlag.getValue()));

        OsListItemViewKt.setSwitchListener(noReminderItem, new ReminderSwitchListener(1, this));
        noReminderItem.setOnClickListener(new ReminderInfoClickListener(this));

        reminderList = findViewById(R.id.reminder_list);
        reminderAdapter = new ReminderListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        reminderList.setLayoutManager(layoutManager);
        reminderAdapter.setReminders(reminderViewModel.reminderList.getValue());
        reminderList.setItemAnimator(null);
        reminderList.setAdapter(reminderAdapter);
        reminderAdapter.itemClickListener = new ReminderItemClickListener(this);

        // Applies the five-selection cap before the first draw.
        syncEnableStates();
        // The flag is set by updateCustomSummary, so a custom time chosen earlier gets its summary
        // shown again on recreation.
        if (reminderViewModel.disabledFlag.getValue()) {
            updateCustomSummary();
        }

        ScrollView container = findViewById(R.id.edit_blocks);
        NestScrollHelper.setupScrollView(container);
        DisplayUtils.applyHorizontalPadding(container);
        refreshReminderNames();

        Intent intent = getIntent();
        isHoliday = intent.getBooleanExtra("IS_HOLIDAY", false);
        applyNavigationBarColor();
    }

    // ==================== 方法 ====================

    /**
     * 统计已选中的提醒项数量。
     */
    public final int countSelected() {
        List<EventDataReminder> entries = reminderViewModel.reminderList.getValue();

        int selected = 0;
        if (entries == null) {
            // A missing list counts as nothing selected.
            return selected;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    public final void updateCustomSummary() {
        // limit.getValue() is scaled by 60 and added to count.getValue(), giving minutes. For example, 1 and 30
        // give 90 minutes, which is 5,400,000 ms after the multiply below. The 60L keeps the
        // arithmetic in long.
        long newVal = reminderViewModel.limit.getValue() * 60L + reminderViewModel.count.getValue();
        String summary = EventViewUtils.formatDurationText(this, newVal * DateUtils.MINUTE_IN_MILLIS);
        OsListItemViewKt.setSubtitleTextAndVisibility(customReminderItem, summary);
        // Marks that a custom time is shown, which attachPresenter checks on a later creation.
        reminderViewModel.disabledFlag.setValue(true);
    }

    /**
     * 根据已选中数量同步各提醒项的可用状态，只刷新状态有变化的条目。
     */
    public final void syncEnableStates() {
        List<EventDataReminder> entries = reminderViewModel.reminderList.getValue();
        int selectedCount = countSelected();

        // Five is the selection cap. With five selected, those five stay enabled and all others
        // are disabled; with four, every row is enabled. Only rows whose enabled state changed are
        // rebound.
        if (selectedCount >= 5) {
            // 达到上限：仅已选中的条目可用，其余禁用
            for (int i = 0; i < entries.size(); i++) {
                EventDataReminder entry = entries.get(i);
                boolean newEnable = entry.isSelected();
                boolean changed = newEnable != entry.isEnable();
                entry.setEnable(newEnable);
                if (changed) {
                    reminderAdapter.notifyItemChanged(i);
                }
            }
        } else {
            // 未达到上限：所有条目都可用
            for (int i = 0; i < entries.size(); i++) {
                EventDataReminder entry = entries.get(i);
                boolean changed = !entry.isEnable();
                entry.setEnable(true);
                if (changed) {
                    reminderAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 刷新各提醒项的名称与摘要，并重新提交列表。
     */
    public final void refreshReminderNames() {
        boolean allDay = reminderViewModel.dirtyFlag.getValue();
        List<EventDataReminder> entries = reminderViewModel.reminderList.getValue();
        for (EventDataReminder entry : entries) {
            if (allDay) {
                int minutes = entry.getReminderEntry().getMinutes();
                String name = EventViewUtils.formatAllDayReminder(this, minutes);
                String summary = EventViewUtils.formatReminderTime(this, minutes);
                entry.setName(name);
                entry.setSummary(summary);
            } else {
                // Outside all-day mode only a name is set; the summary is left as it is.
                String name = EventViewUtils.getReminderLabel(this, entry.getReminderEntry().getMinutes());
                entry.setName(name);
            }
        }
        // Below the cap every row is re-enabled without per-row notification, because the list is
        // re-submitted to the adapter next; at the cap the enabled flags are left unchanged.
        if (countSelected() < 5) {
            for (EventDataReminder entry : entries) {
                entry.setEnable(true);
            }
        }
        reminderAdapter.setReminders(entries);
    }

    public final void setNoReminder(boolean justReminderDate) {
        reminderViewModel.enabledFlag.setValue(justReminderDate);
        // The container's visibility follows the all-day flag, not the switch value passed in.
        if (reminderViewModel.dirtyFlag.getValue()) {
            reminderContainer.setVisibility(View.VISIBLE);
        } else {
            reminderContainer.setVisibility(View.GONE);
        }
        for (int i = 0; i < reminderViewModel.reminderList.getValue().size(); i++) {
            // Each row is marked as reminding only while the no-reminder switch is off.
            reminderViewModel.reminderList.getValue().get(i).setReminder(!justReminderDate);
        }
        reminderAdapter.setReminders(reminderViewModel.reminderList.getValue());
        // The custom time row is usable only while the no-reminder switch is off.
        OsListItemViewKt.applyEnabledStateWithRightImage(customReminderItem, !justReminderDate);
    }

    /** Orders the rows by their time before they are moved to another time of day. */
    public final void prepareReminders() {
        // Sorts the shared list in place in ascending minutes, for example 30, 5, 15 becomes 5,
        // 15, 30; rows with equal minutes keep their order because Collections.sort is stable.
        java.util.Collections.sort(reminderViewModel.reminderList.getValue(),
                (a, b) -> Integer.compare(a.getReminderEntry().getMinutes(), b.getReminderEntry().getMinutes()));
    }

    /** Shows the picked time of day and the rows' new names after the rows were moved. */
    public final void refreshReminders() {
        updateCustomSummary();
        refreshReminderNames();
    }

    // ==================== 生命周期回调 ====================

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the view model must hold a serializable List
        // implementation such as ArrayList.
        bundle.putSerializable(KEY_REMINDER_LIST, (Serializable) reminderViewModel.reminderList.getValue());
        bundle.putBoolean(KEY_NO_REMINDER, OsListItemViewKt.isSwitchChecked(noReminderItem));
        intent.putExtra(KEY_REMINDER_DATA, bundle);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Toolbar home goes through onBackPressed so the result is delivered; the super call
            // still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the switch's current state to the rows and the custom row each time the
        // screen returns, then sets the switch from the flag that call just stored.
        setNoReminder(OsListItemViewKt.isSwitchChecked(noReminderItem));
        OsListItemViewKt.setSwitchChecked(noReminderItem, reminderViewModel.enabledFlag.getValue());
        // The divider is hidden while analytics is enabled and shown otherwise.
        if (Analytics.getInstance().isEnabled()){
            alertDivider.setVisibility(View.GONE);
        }else {
            alertDivider.setVisibility(View.VISIBLE);
        }
    }
}
