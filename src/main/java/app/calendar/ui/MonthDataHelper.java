package app.calendar.ui;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import com.android.calendar.CalendarEventModel;
import com.transsion.calendar.events.bean.ReminderEntry;

import java.util.ArrayList;

/**
 * The event editor's shared state beside EventEditViewModel: the calendar cursor, the chosen
 * modify type (1 this event, 2 all events, 3 this and following) and the reminder lists the
 * reminder rows are built from. Lists start empty, so readers can take their size directly.
 */
public final class MonthDataHelper {
    /** Calendars the event may be saved to; column 2 holds the owner account. */
    public final MutableLiveData<Cursor> cursorData = new MutableLiveData<>();
    /** The event as it was loaded (null for a new event), to compare the edits against. */
    public final MutableLiveData<CalendarEventModel> eventData = new MutableLiveData<>();
    /** The event being edited; null until the editor has built or loaded it. */
    public final MutableLiveData<CalendarEventModel> model = new MutableLiveData<>();
    /** Starts unset until the modify dialog (or a private event) picks the type. */
    public final MutableLiveData<Integer> modifyType = new MutableLiveData<>();
    /** 0 while the editor is idle; the save path moves it on. */
    public final MutableLiveData<Integer> stateData = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> hasAlarmLive = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<ArrayList<Integer>> reminderMinuteValues = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<String>> reminderLabels = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<ReminderEntry>> otherReminders = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<ReminderEntry>> selectedReminders = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<String>> reminderSummaries = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<Integer>> supportedMethods = new MutableLiveData<>(new ArrayList<>());
}
