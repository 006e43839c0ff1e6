/*
 * Builds the event editor's view tree in code and exposes each view as a final field. The
 * constructor stacks a Toolbar over a NestedScrollView whose vertical container receives, in call
 * order, the title field, the time rows, the calendar options, the reminder rows and the location
 * and description fields. row and field both append to that container, so the order of their calls
 * is the order on screen. Labels come from app string resources looked up by name, with English
 * fallbacks when no such string exists.
 */
package com.android.calendar.event;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.transsion.widgetslistitemlayout.OSListItemView;

/**
 * Views of the event editor, built in code: a toolbar (header) over a scrolling column
 * (container) of the title field, the time rows, the calendar, reminder and flag rows and the
 * location and description fields. The sections are grouped as the editor's listeners use them.
 */
public final class EditEventBinding {
    /** A row with a switch at its end. */
    public static final class SwitchRow {
        public final OSListItemView switchView;

        SwitchRow(OSListItemView view) {
            this.switchView = view;
        }
    }

    /** Start (subtitleItem) and end rows. */
    public static final class TimeSection {
        public final OSListItemView subtitleItem;
        public final OSListItemView endItem;

        TimeSection(OSListItemView start, OSListItemView end) {
            this.subtitleItem = start;
            this.endItem = end;
        }
    }

    /** The calendar row, the event colour row and the important-day switch row. */
    public static final class OptionsSection {
        public final OSListItemView calendarItem;
        public final OSListItemView colorItem;
        public final OSListItemView switchItem;

        OptionsSection(OSListItemView calendarItem, OSListItemView colorItem, OSListItemView switchItem) {
            this.calendarItem = calendarItem;
            this.colorItem = colorItem;
            this.switchItem = switchItem;
        }
    }

    /** The reminder summary row. */
    public static final class ReminderSection {
        public final OSListItemView reminderItem;

        ReminderSection(OSListItemView reminderItem) {
            this.reminderItem = reminderItem;
        }
    }

    public final LinearLayout root;
    public final Toolbar header;
    public final NestedScrollView scrollView;
    public final LinearLayout container;
    public final EditText titleEdit;
    public final TimeSection contentBinding;
    /**
     * The all-day row, whose switch the editor listens to.
     */
    public final SwitchRow listItem;
    public final OSListItemView timeZoneItem;
    public final OSListItemView repeatItem;
    public final OSListItemView repeatEndItem;
    public final OptionsSection options;
    /** Same section as options, under the name the calendar picker uses. */
    public final OptionsSection calendarSection;
    /**
     * The reminder on/off row; content holds the reminder time row that follows it.
     */
    public final SwitchRow switchItem;
    public final ReminderSection content;
    public final EditText locationEdit;
    public final EditText descriptionEdit;

    private EditEventBinding(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        header = new Toolbar(context);
        // Uses the AppCompat back-arrow drawable; the editor sets the click handling.
        header.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new NestedScrollView(context);
        // fillViewport stretches the container to the visible height when the content is shorter.
        scrollView.setFillViewport(true);
        // A height of 0 with weight 1 gives the scroll view all the height below the toolbar.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        // 16dp at the sides and bottom, and none on top, so the first field sits right under the
        // toolbar.
        container.setPadding(pad, 0, pad, pad);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Created first, so the title field is at the top of the scroll column.
        titleEdit = field(context, "hint_what", "Title", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        OSListItemView start = row(context, "edit_event_from_label", "Start");
        OSListItemView end = row(context, "edit_event_to_label", "End");
        contentBinding = new TimeSection(start, end);
        // Positions run first, middle and last over start, end, all day, time zone, repeat and
        // repeat end, so these rows form one group.
        start.showAsFirst();
        end.showAsMiddle();
        OSListItemView allDay = row(context, "edit_event_all_day_label", "All day");
        allDay.getSwitch();
        allDay.showAsMiddle();
        listItem = new SwitchRow(allDay);
        timeZoneItem = row(context, "timezone_label", "Time zone");
        timeZoneItem.showAsMiddle();
        repeatItem = row(context, "repeats_label", "Repeat");
        repeatItem.showAsMiddle();
        repeatEndItem = row(context, "end_repeat_label", "End repeat");
        repeatEndItem.showAsLast();

        // A second group: calendar, colour and important day.
        OSListItemView calendarItem = row(context, "calendar_label", "Calendar");
        calendarItem.showAsFirst();
        OSListItemView colorItem = row(context, "event_color_label", "Colour");
        colorItem.showAsMiddle();
        OSListItemView important = row(context, "important_day", "Important day");
        important.getSwitch();
        important.showAsLast();
        options = new OptionsSection(calendarItem, colorItem, important);
        // Both fields refer to the same object, so a change made through either one is seen
        // through the other.
        calendarSection = options;

        // A third group: the reminder switch and the reminder time row.
        OSListItemView reminderSwitch = row(context, "reminders_label", "Reminder");
        reminderSwitch.getSwitch();
        reminderSwitch.showAsFirst();
        switchItem = new SwitchRow(reminderSwitch);
        OSListItemView reminder = row(context, "reminder_add", "Reminder time");
        reminder.showAsLast();
        content = new ReminderSection(reminder);

        // Location and description come after the groups, at the bottom of the column.
        locationEdit = field(context, "hint_where", "Location", InputType.TYPE_CLASS_TEXT);
        descriptionEdit = field(context, "hint_description", "Description",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    public static EditEventBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is not used; the root is returned unattached.
        return new EditEventBinding(inflater.getContext());
    }

    public View getRoot() {
        return root;
    }

    /** The app's string of that name when there is one, else the fallback text. */
    static String label(Context context, String name, String fallback) {
        // getIdentifier returns 0 when the app package has no string of that name, and that
        // selects the fallback; for example label(context, "save", "Save") gives "Save" when no
        // such string exists.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    /**
     * Appends the row to the end of container, so container must exist before the first call; the
     * constructor keeps that order.
     */
    private OSListItemView row(Context context, String name, String fallback) {
        OSListItemView view = new OSListItemView(context);
        view.getViewTitle().setText(label(context, name, fallback));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(view, lp);
        return view;
    }

    /**
     * Also appends to container, with an 8dp margin above and below.
     */
    private EditText field(Context context, String name, String fallback, int inputType) {
        EditText edit = new EditText(context);
        edit.setHint(label(context, name, fallback));
        edit.setInputType(inputType);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 8);
        lp.bottomMargin = dp(context, 8);
        container.addView(edit, lp);
        return edit;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels and rounds: 16dp on a screen of density 2.0 gives 32px, and 8dp at
        // 1.5 gives 12px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
