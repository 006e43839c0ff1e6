/*
 * A serializable row model for a reminder list: it pairs a ReminderEntry with its display label
 * and optional summary, and carries three flags. The caller sets selected; enable and reminder
 * start true and change only through their setters.
 */
package com.android.calendar.event;

import com.transsion.calendar.events.bean.ReminderEntry;

import java.io.Serializable;

/**
 * One row of the reminder lists: a reminder time (entry), its label (name) and time-of-day
 * summary, whether the row is ticked, whether it can be ticked, and whether reminders are on.
 */
public class EventDataReminder implements Serializable {
    private ReminderEntry reminderEntry;
    private String name;
    private String summary;
    private boolean selected;
    /**
     * Starts true, so a row made by either constructor is tickable until a caller disables it.
     */
    private boolean enable = true;
    /**
     * Also starts true; neither constructor takes it.
     */
    private boolean reminder = true;

    public EventDataReminder() {
    }

    public EventDataReminder(ReminderEntry entry, String name, String summary, boolean selected) {
        this.reminderEntry = entry;
        this.name = name;
        this.summary = summary;
        this.selected = selected;
    }

    public ReminderEntry getReminderEntry() {
        return reminderEntry;
    }

    public void setReminderEntry(ReminderEntry reminderEntry) {
        this.reminderEntry = reminderEntry;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    @Override
    public String toString() {
        // Leaves out summary, so two rows that differ only in summary print the same.
        return "EventDataReminder{entry=" + reminderEntry + ", name=" + name + ", selected=" + selected
                + ", enable=" + enable + ", reminder=" + reminder + "}";
    }
}
