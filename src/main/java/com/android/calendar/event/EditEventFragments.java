/*
 * Edits one calendar event, new or stored, keeping its state in an EventEditViewModel. initData
 * either builds a new CalendarEventModel from the launching intent, or loads the stored event and
 * the writable calendars on a background thread, then publishes them through the view model's
 * LiveData. observeData rebinds the form each time the model changes. Row and switch listeners,
 * most of them dispatcher classes holding this fragment, change the model in place and set
 * viewModel.modified. Saving runs through updateRunnable, which copies the model, writes it
 * through EventHelper off the main thread and then lets the activity close.
 */
package com.android.calendar.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.callbacks.ActionClickListener;
import app.calendar.callbacks.BaseFragment;
import app.calendar.dispatch.ClickActionHandler;
import app.calendar.dispatch.EventObserverDispatcher;
import app.calendar.dispatch.LiveDataObserverDispatcher;
import app.calendar.ui.ActionClickDispatcher;
import app.calendar.ui.CalendarColorDialogFragment;
import app.calendar.ui.CallbackAdapter;
import app.calendar.ui.DismissClearListener;
import app.calendar.ui.EditEventBackClickListener;
import app.calendar.ui.EditEventDelayedClickListener;
import app.calendar.ui.EditEventFocusChangeListener;
import app.calendar.ui.EditEventNavigateClickListener;
import app.calendar.ui.EditEventTask;
import app.calendar.ui.EditEventTextWatcher;
import app.calendar.ui.EventEditViewModel;
import app.calendar.ui.EventLiveDataObserver;
import app.calendar.ui.EventViewUtils;
import app.calendar.ui.FocusChangeListener;
import app.calendar.ui.ModifyDialogObserver;
import app.calendar.ui.ReminderCheckedChangeListener;
import app.calendar.ui.ReminderSwitchListener;
import app.calendar.ui.SystemServiceTask;
import app.calendar.ui.TaggedClickListener;
import app.calendar.ui.TimeZoneClickListener;
import app.calendar2.EventFlags;
import app.util2.ThreadUtils;
import app.widgets.listitem.OsListItemViewKt;

import com.android.calendar.CalendarEventModel;
import com.android.calendar.R;
import com.transsion.calendar.common.calendarcommon2.EventRecurrence;
import com.transsion.calendar.events.bean.ReminderEntry;

import dialogs.AlertDialogHolder;
import dialogs.DateTimePickerDialog;
import eventdata.EventDataSource;

/**
 * The event editor page: builds a new event from the launching intent (beginTime, endTime,
 * allDay, key_extended_properties_value) or loads the event of the intent's
 * content://com.android.calendar/events/&lt;id&gt; data, lets the user change it and saves it
 * through the calendar provider when the toolbar's save item is tapped.
 */
public class EditEventFragments extends BaseFragment {
    private static final String TAG = "EditEventFragments";
    /** Shared buffer of the time formatting (DateUtils with a Formatter). */
    public static final StringBuilder timeBuilder = new StringBuilder(50);
    private static final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    public static final int REQUEST_REMINDER = 1;
    /**
     * Extra keys of the reminder picker exchange: the request bundle goes out under
     * KEY_REMINDER_DATE and the reply bundle comes back under KEY_REMINDER_DATA.
     */
    private static final String KEY_REMINDER_DATE = "key_reminder_date";
    private static final String KEY_REMINDER_DATA = "result_reminder_data";
    /**
     * Lets showColorPicker find a picker that is already open and not open a second one.
     */
    private static final String COLOR_PICKER_TAG = "ColorPickerDialog";

    public AppCompatActivity activity;
    public EditEventBinding binding;
    /**
     * Another name for binding, cleared together with it in onDestroyView.
     */
    public EditEventBinding _binding;
    public EventEditViewModel viewModel;
    public ActivityResultLauncher<Intent> activityResultLauncher;
    public ActivityResultLauncher<Intent> reminderLauncher;
    /** The modify-which-events dialog of a repeating event. */
    public AlertDialogHolder firstDialog;
    /** The calendar picker. */
    public Dialog secondDialog;
    /** The discard-changes prompt. */
    public Dialog promptDialog;
    public boolean modifyDialogShown;
    /**
     * Set by setAllDay and cleared by bindModel.
     */
    public boolean pendingUpdate;
    /**
     * Mirrors the model's important-day mark; setPrivateFlag compares against it to decide whether
     * the edit counts as modified, and openReminderPicker passes it as IS_HOLIDAY.
     */
    public boolean importantDay;
    public EditText titleEdit;
    /**
     * A second name for the title field.
     */
    public EditText editText;
    /**
     * Row of the chosen calendar in the calendar cursor; while it is -1, calendarRowColor gives 0.
     */
    public int calendarPosition = -1;
    /**
     * -1 while no calendar has been picked in this editor; prepareForSave2 then keeps the model's
     * own mCalendarId.
     */
    public long calendarIdSelected = -1;
    /**
     * A single instance is reused for every save; its mode and flags are set before it runs.
     */
    public final SaveRunnable updateRunnable = new SaveRunnable(this);
    /** Header data: id and flags of the edited event. */
    public final MutableLiveData<EventDataSource.EventInfo> eventInfo = new MutableLiveData<>();
    /** The edited event's flags, for the important-day switch. */
    public final MutableLiveData<Integer> flagsData = new MutableLiveData<>();
    /** Choices of the modify dialog, posted when a repeating event is opened. */
    public final MutableLiveData<CharSequence[]> modifyChoices = new MutableLiveData<>();
    /**
     * Created in initView; updateMenuState does nothing while it is still null.
     */
    private MenuItem saveItem;

    /** Runs what the save item chose: mode 1 leaves, mode 3 saves then leaves. flags 1: no leaving here. */
    public abstract static class UpdateRunnable implements Runnable {
        public final EditEventFragments fragments;
        /**
         * run tests bit 2 to decide on a save, so mode 3 saves and mode 1 does not.
         */
        public int mode;
        /**
         * With 0, run closes the activity afterwards; any other value keeps it open.
         */
        public int flags;

        UpdateRunnable(EditEventFragments fragments) {
            this.fragments = fragments;
        }
    }

    public static final class SaveRunnable extends UpdateRunnable {
        SaveRunnable(EditEventFragments fragments) {
            super(fragments);
        }

        @Override
        public void run() {
            EditEventFragments f = fragments;
            CalendarEventModel model = f.getModel();
            // Read now, so the later main-thread callback uses the value that this run started
            // with.
            boolean leave = flags == 0;
            if ((mode & 2) != 0 && model != null && f.activity != null) {
                // A stored event, whose mId is not -1, is saved even when it is empty.
                if (model.mId == -1 && model.isEmpty()) {
                    // A new event with no title, place or notes is not stored.
                    Log.d(TAG, "empty new event, not saved");
                    if (leave) {
                        finishActivity(f, false);
                    }
                    return;
                }
                // The worker thread writes this copy while the UI may keep changing the live
                // model, so the two are never shared.
                final CalendarEventModel toSave = model.copy();
                // eventData holds the event as it was loaded (nothing for a new event) and is
                // passed to saveEvent next to the copy.
                final CalendarEventModel original = f.viewModel.reminderHolder.eventData.getValue();
                Integer type = f.viewModel.reminderHolder.modifyType.getValue();
                // No answer from the modify dialog, as for an event that does not repeat, means
                // MODIFY_ALL.
                final int modify = type == null ? EventHelper.MODIFY_ALL : type;
                final ContentResolver resolver = f.activity.getApplicationContext().getContentResolver();
                // The times are taken before the work moves to another thread; EditEventTask gets
                // them once saving is done.
                final long start = toSave.mStart;
                final long end = toSave.mEnd;
                ThreadUtils.execute(() -> {
                    boolean saved = EventHelper.saveEvent(resolver, toSave, original, modify);
                    // Back on the main thread after the write has finished; only the toast depends
                    // on whether it succeeded, and leaving happens either way.
                    ThreadUtils.runOnMainThread(() -> {
                        if (saved && f.activity != null) {
                            Toast.makeText(f.activity, R.string.saved, Toast.LENGTH_SHORT).show();
                        }
                        if (leave) {
                            // Posted rather than run directly, so it runs after this callback
                            // returns.
                            ThreadUtils.post(new EditEventTask(this, start, end));
                        }
                    });
                });
            } else if (leave) {
                finishActivity(f, false);
            }
        }
    }

    /** Closes the editor; saved true reports RESULT_OK to the caller. */
    public static void finishActivity(EditEventFragments fragments, boolean saved) {
        // A detached or finishing activity is left alone, so repeated calls do nothing.
        Activity activity = fragments.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (saved) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    public CalendarEventModel getModel() {
        // The model lives in the view model, so it outlives view recreation; it is null until
        // initData or the load sets it.
        return viewModel == null ? null : viewModel.reminderHolder.model.getValue();
    }

    /** Same as getModel(); null until the event is built or loaded. */
    public CalendarEventModel getEditModel() {
        return getModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on the host being an AppCompatActivity, as EditEventActivity is.
        activity = (AppCompatActivity) requireActivity();
        viewModel = getViewModel(EventEditViewModel.class);
        // The launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment is started.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CallbackAdapter(0, this));
        reminderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker or an empty reply leaves the reminders unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        onRemindersPicked(result.getData().getBundleExtra(KEY_REMINDER_DATA));
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditEventBinding.inflate(inflater, container);
        // Both names refer to the same binding; likewise titleEdit and editText both hold the
        // title field.
        _binding = binding;
        rootView = binding.getRoot();
        titleEdit = binding.titleEdit;
        editText = binding.titleEdit;
        return rootView;
    }

    @Override
    public void initView(View view) {
        EditEventBinding b = binding;
        b.header.setNavigationOnClickListener(new EditEventBackClickListener(this));
        Menu menu = b.header.getMenu();
        // Menu.FIRST is the item id that the menu listener receives for the save item.
        saveItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, EditEventBinding.label(activity, "save", "Save"));
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        b.header.setOnMenuItemClickListener(new EditEventMenuListener(this));

        b.titleEdit.addTextChangedListener(new EditEventTextWatcher(this));
        b.titleEdit.setOnFocusChangeListener(new EditEventFocusChangeListener(this));
        // The number selects the field for the shared listener class: 1 for location and 0 for
        // description.
        b.locationEdit.setOnFocusChangeListener(new FocusChangeListener(1, this));
        b.descriptionEdit.setOnFocusChangeListener(new FocusChangeListener(0, this));

        b.contentBinding.subtitleItem.setOnClickListener(new TaggedClickListener(0, this));
        b.contentBinding.endItem.setOnClickListener(new ClickActionHandler(1, this));
        b.listItem.switchView.setOnClickListener(new ActionClickListener(1, this));
        // A switch change goes to setAllDay, while a click on the row goes to ActionClickListener
        // kind 1.
        OsListItemViewKt.setSwitchListener(b.listItem.switchView, (button, checked) -> setAllDay(checked));
        b.timeZoneItem.setOnClickListener(new TimeZoneClickListener(this));
        b.repeatItem.setOnClickListener(v -> showRepeatPicker());
        b.repeatEndItem.setOnClickListener(new EditEventNavigateClickListener(this));
        b.options.calendarItem.setOnClickListener(new EditEventDelayedClickListener(this));
        b.options.colorItem.setOnClickListener(v -> showColorPicker());
        OsListItemViewKt.setSwitchListener(b.options.switchItem, new ReminderCheckedChangeListener(this, 0));
        // A tap anywhere on the important-day row toggles its switch.
        b.options.switchItem.setOnClickListener(v -> OsListItemViewKt.toggleSwitch(b.options.switchItem));
        b.switchItem.switchView.setOnClickListener(new ActionClickDispatcher(0, this));
        OsListItemViewKt.setSwitchListener(b.switchItem.switchView, new ReminderSwitchListener(0, this));
        b.content.reminderItem.setOnClickListener(v -> openReminderPicker());
    }

    @Override
    public void observeData() {
        // Every observer is bound to the view lifecycle, so it stops with the view and is attached
        // again, receiving the latest value, when the view is recreated.
        eventInfo.observe(getViewLifecycleOwner(), new EventLiveDataObserver(0, this));
        flagsData.observe(getViewLifecycleOwner(), new LiveDataObserverDispatcher(1, this));
        viewModel.reminderHolder.cursorData.observe(getViewLifecycleOwner(), new EventObserverDispatcher(1, this));
        // The calendar list picks the default calendar: its colour is the new event's.
        viewModel.reminderHolder.cursorData.observe(getViewLifecycleOwner(), calendars -> refreshColorRow());
        modifyChoices.observe(getViewLifecycleOwner(), new ModifyDialogObserver(this));
        // Each model change, including the first setValue in initData or onEventLoaded, rebinds
        // the whole form; a null model is ignored.
        viewModel.reminderHolder.model.observe(getViewLifecycleOwner(), model -> {
            if (model != null) {
                bindModel(model);
            }
        });
    }

    @Override
    public void initData() {
        // After view recreation the model is already in the view model, so nothing is rebuilt or
        // reloaded.
        if (getModel() != null) {
            return;
        }
        Intent intent = activity.getIntent();
        long eventId = -1;
        Uri data = intent.getData();
        // Accepts a data URI whose first path segment is "events"; for example .../events/42 gives
        // 42. A non-numeric id is logged and the event_id extra is tried next.
        if (data != null && data.getPathSegments().size() >= 2 && "events".equals(data.getPathSegments().get(0))) {
            try {
                eventId = Long.parseLong(data.getPathSegments().get(1));
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad event uri " + data);
            }
        }
        if (eventId == -1) {
            eventId = intent.getLongExtra("event_id", -1);
        }
        // The app's own extra wins over the CalendarContract one, and -1 is used when neither is
        // present; with no beginTime and an EXTRA_EVENT_BEGIN_TIME of 1000, begin is 1000.
        long begin = intent.getLongExtra("beginTime", intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1));
        long end = intent.getLongExtra("endTime", intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, -1));
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        if (eventId == -1) {
            // The cursor query runs off the main thread, and postValue hands the result back to
            // the observers on the main thread.
            ThreadUtils.execute(() -> {
                Cursor calendars = EventDataSource.queryWritableCalendars(resolver);
                viewModel.reminderHolder.cursorData.postValue(calendars);
            });
            CalendarEventModel model = newModel(intent, begin, end);
            viewModel.reminderHolder.model.setValue(model);
            // An id of -1 marks the header data of an event that is not yet stored.
            eventInfo.setValue(new EventDataSource.EventInfo(-1L, model.mExtendedPropertiesValue));
            // Narrowed to int for the flags LiveData; the model keeps the flags as a long.
            flagsData.setValue((int) model.mExtendedPropertiesValue);
            ThreadUtils.runDelayed(new androidx.room.a_2(5, this), 300L);
        } else {
            final long id = eventId;
            ThreadUtils.execute(() -> {
                // Loading the event and querying the calendars both run off the main thread, and
                // both results come back to it together.
                CalendarEventModel original = EventDataSource.loadEvent(resolver, id);
                Cursor calendars = EventDataSource.queryWritableCalendars(resolver);
                ThreadUtils.runOnMainThread(() -> {
                    onEventLoaded(original, begin, end);
                    // The calendar list fills the loaded model, so it is handed on after it.
                    if (getModel() != null) {
                        viewModel.reminderHolder.cursorData.setValue(calendars);
                    } else if (calendars != null) {
                        // When the event could not be loaded, no observer takes the cursor, so it
                        // is closed here.
                        calendars.close();
                    }
                });
            });
        }
    }

    private CalendarEventModel newModel(Intent intent, long begin, long end) {
        CalendarEventModel model = new CalendarEventModel();
        boolean allDay = intent.getBooleanExtra("allDay", intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        // With no begin time the event starts at the next half hour: 10:12 becomes 10:30, and
        // 10:45 becomes 11:00 because a MINUTE of 60 rolls into the next hour.
        if (begin <= 0) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) >= 30 ? 60 : 30);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            begin = now.getTimeInMillis();
        }
        // When end is missing or not after begin, a timed event lasts one hour, for example 10:30
        // to 11:30.
        model.mStart = begin;
        // All-day events keep their last day as the end (a one-day event ends on its first day).
        model.mEnd = end > begin ? end : (allDay ? begin : begin + DateUtils.HOUR_IN_MILLIS);
        model.mAllDay = allDay;
        model.mTitle = intent.getStringExtra(CalendarContract.Events.TITLE);
        // Event flags passed in by the caller, 0 when the extra is absent.
        model.mExtendedPropertiesValue = intent.getIntExtra("key_extended_properties_value", 0);
        // One default reminder, at -540 minutes for all-day events and at 10 minutes for timed
        // ones; it goes into both the default list and the current list.
        ReminderEntry first = allDay ? ReminderEntry.valueOf(-9 * 60, 1) : ReminderEntry.valueOf(10, 1);
        model.mDefaultReminders.add(first);
        model.mReminders.add(first);
        model.mHasAlarm = true;
        return model;
    }

    private void onEventLoaded(CalendarEventModel original, long begin, long end) {
        // The load finishes asynchronously, so a fragment that was removed in the meantime ignores
        // the result.
        if (!isAdded()) {
            return;
        }
        if (original == null) {
            // A null load result shows the event_delete string and closes the editor.
            Toast.makeText(activity, R.string.event_delete, Toast.LENGTH_SHORT).show();
            finishActivity(this, false);
            return;
        }
        // The editor works on a copy, and the loaded event stays in eventData unchanged for the
        // save.
        CalendarEventModel model = original.copy();
        // Only a repeating event opened with an instance begin time is shifted; any other event
        // keeps its stored times.
        if (begin > 0 && !TextUtils.isEmpty(original.mRrule)) {
            // The instance that was opened: its times replace the series' first ones.
            long length = original.mEnd - original.mStart;
            // mOriginalStart records the begin time of the instance that was opened.
            model.mOriginalStart = begin;
            if (original.mAllDay) {
                // All-day instances come as UTC midnights; the model shows local days.
                model.mStart = EventHelper.fromUtcMidnight(begin, original.mTimezone);
                // The series' duration is kept, so an instance of a two-day event ends two days
                // after its shifted start.
                model.mEnd = model.mStart + length;
            } else {
                model.mStart = begin;
                // A usable end from the intent wins; otherwise the series' length is added to the
                // begin time.
                model.mEnd = end > begin ? end : begin + length;
            }
        }
        // The stored reminders are added to the copy's default reminders.
        model.mDefaultReminders.addAll(original.mReminders);
        viewModel.reminderHolder.eventData.setValue(original);
        viewModel.reminderHolder.model.setValue(model);
        eventInfo.setValue(new EventDataSource.EventInfo(model.mId, model.mExtendedPropertiesValue));
        flagsData.setValue((int) model.mExtendedPropertiesValue);
        // The modify choice is offered only while none is stored; a value kept in the view model,
        // for example after recreation, skips it.
        if (!TextUtils.isEmpty(original.mRrule) && viewModel.reminderHolder.modifyType.getValue() == null) {
            String[] labels = getResources().getStringArray(R.array.delete_repeating_labels);
            CharSequence[] choices;
            // Without a sync id only labels 1 and 2 are offered; an event with a sync id also gets
            // label 0.
            if (TextUtils.isEmpty(original.mSyncId)) {
                choices = new CharSequence[]{labels[1], labels[2]};
            } else {
                choices = new CharSequence[]{labels[0], labels[1], labels[2]};
            }
            modifyChoices.setValue(choices);
        }
    }

    /** Puts the model into the views. */
    private void bindModel(CalendarEventModel model) {
        EditEventBinding b = binding;
        if (b == null) {
            return;
        }
        // A field the user is typing in is not overwritten, so rebinding on each model change does
        // not drop input or move the cursor.
        if (!TextUtils.equals(b.titleEdit.getText(), model.mTitle) && !b.titleEdit.hasFocus()) {
            b.titleEdit.setText(model.mTitle);
        }
        if (!b.locationEdit.hasFocus()) {
            b.locationEdit.setText(model.mLocation);
        }
        if (!b.descriptionEdit.hasFocus()) {
            b.descriptionEdit.setText(model.mDescription);
        }
        OsListItemViewKt.setSwitchChecked(b.listItem.switchView, model.mAllDay);
        importantDay = EventFlags.isPrivateFlag(model.mExtendedPropertiesValue);
        // The rule is parsed into the view model only while the recurrence state's flags are 0;
        // flags 1 then marks it as loaded, so later rebinds do not replace changes made in the
        // repeat picker.
        if (!TextUtils.isEmpty(model.mRrule) && viewModel.recurrenceState.getValue().flags == 0) {
            EventRecurrence recurrence = new EventRecurrence();
            try {
                recurrence.parse(model.mRrule);
                RecurrenceModel rm = new RecurrenceModel();
                EventViewUtils.loadRecurrenceModel(rm, recurrence);
                rm.flags = 1;
                viewModel.recurrenceState.setValue(rm);
            } catch (RuntimeException e) {
                Log.w(TAG, "recurrence not editable here: " + model.mRrule, e);
            }
        }
        updateHomeTime();
        refreshRepeatRows();
        pendingUpdate = false;
        // The reminder switch is on when the event has its alarm flag set or has any reminder.
        OsListItemViewKt.setSwitchChecked(b.switchItem.switchView, model.mHasAlarm || !model.mReminders.isEmpty());
        refreshReminderState();
        refreshColorRow();
        updateMenuState();
    }

    /** Moves the event into another time zone, keeping its wall-clock times. */
    public void setTimeZone(String timeZoneId) {
        CalendarEventModel model = getModel();
        if (model == null || TextUtils.isEmpty(timeZoneId)) {
            return;
        }
        // Both ends keep their wall-clock times: 09:00 in Europe/Paris becomes 09:00 in
        // Asia/Tokyo, which is a different instant.
        model.mStart = sameWallClock(model.mStart, model.mTimezone, timeZoneId);
        model.mEnd = sameWallClock(model.mEnd, model.mTimezone, timeZoneId);
        model.mTimezone = timeZoneId;
        viewModel.modified = true;
    }

    private static long sameWallClock(long millis, String fromZone, String toZone) {
        // An empty zone is read as the device's default zone.
        Time from = new Time(TextUtils.isEmpty(fromZone) ? TimeZone.getDefault().getID() : fromZone);
        from.set(millis);
        // Changing only the timezone field keeps the date and hour fields, so toMillis gives the
        // same wall-clock time in the new zone; true lets Time work out daylight saving itself.
        from.timezone = toZone;
        return from.toMillis(true);
    }

    /** Shows the start, end and time-zone rows in the event's zone. */
    public void updateHomeTime() {
        CalendarEventModel model = getModel();
        if (binding == null || model == null) {
            return;
        }
        // All-day events stored in UTC are shown in the device zone; timed events, and all-day
        // events in any other zone, use the event's own zone.
        String zone = model.mAllDay ? Time.TIMEZONE_UTC.equals(model.mTimezone) ? TimeZone.getDefault().getID() : model.mTimezone
                : model.mTimezone;
        OsListItemViewKt.setSubtitleTextAndVisibility(binding.contentBinding.subtitleItem, formatTime(model.mStart, model.mAllDay, zone));
        OsListItemViewKt.setSubtitleTextAndVisibility(binding.contentBinding.endItem, formatTime(model.mEnd, model.mAllDay, zone));
        TimeZone tz = TimeZone.getTimeZone(model.mTimezone);
        // The zone's display name in the default locale.
        OsListItemViewKt.setSubtitleTextAndVisibility(binding.timeZoneItem, tz.getDisplayName(Locale.getDefault()));
        // The time-zone row is hidden for all-day events.
        binding.timeZoneItem.setVisibility(model.mAllDay ? View.GONE : View.VISIBLE);
        viewModel.startTime.timezone = zone;
        viewModel.startTime.set(model.mStart);
        viewModel.endTime.timezone = zone;
        viewModel.endTime.set(model.mEnd);
    }

    private String formatTime(long millis, boolean allDay, String zone) {
        // All-day values show only the date; timed values add the time, in 24-hour form when the
        // device uses it.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        if (!allDay) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
            if (android.text.format.DateFormat.is24HourFormat(activity)) {
                flags |= DateUtils.FORMAT_24HOUR;
            }
        }
        // Without the lock, two calls could clear or append to the shared builder at the same time
        // and mix their texts.
        synchronized (timeBuilder) {
            timeBuilder.setLength(0);
            // The same start and end give a single point in time, printed in the given zone.
            return DateUtils.formatDateRange(activity, timeFormatter, millis, millis, flags, zone).toString();
        }
    }

    /** The save item is offered only once the title holds some text. */
    public void updateMenuState() {
        if (saveItem == null || binding == null) {
            return;
        }
        // Text made only of spaces counts as empty, so "  " leaves the save item disabled.
        boolean hasTitle = !TextUtils.isEmpty(binding.titleEdit.getText().toString().trim());
        saveItem.setEnabled(hasTitle);
        CalendarEventModel model = getModel();
        if (model != null) {
            String title = binding.titleEdit.getText().toString();
            // The typed title is pushed into the model on every call and marks it modified when it
            // differs; a null model title counts as empty.
            if (!title.equals(model.mTitle == null ? "" : model.mTitle)) {
                model.mTitle = title;
                viewModel.modified = true;
            }
        }
    }

    /** After the modify type was chosen: a single instance cannot change its repetition. */
    public void refreshViewStates() {
        refreshRepeatRows();
        Integer type = viewModel.reminderHolder.modifyType.getValue();
        // A null modifyType, meaning no dialog answer, counts as not single.
        boolean single = type != null && type == EventHelper.MODIFY_SELECTED;
        if (binding != null) {
            OsListItemViewKt.applyEnabledStateWithRightImage(binding.repeatItem, !single);
            OsListItemViewKt.applyEnabledStateWithRightImage(binding.repeatEndItem, !single);
        }
    }

    public void setReminderEnabled(boolean enabled) {
        viewModel.reminderEnabled = enabled;
        CalendarEventModel model = getModel();
        if (model != null) {
            model.mHasAlarm = enabled;
            if (!enabled) {
                // Turning reminders off drops them, while turning them on adds none back.
                model.mReminders.clear();
            }
        }
        if (binding != null) {
            OsListItemViewKt.applyEnabledStateWithRightImage(binding.content.reminderItem, enabled);
            binding.content.reminderItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the model's reminders in the reminder row. */
    public void refreshReminderState() {
        CalendarEventModel model = getModel();
        if (binding == null || model == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        for (ReminderEntry entry : model.mReminders) {
            // All-day and timed reminders are worded by different helpers, from their minute
            // offsets.
            labels.add(model.mAllDay ? EventViewUtils.formatAllDayReminder(activity, entry.getMinutes())
                    : EventViewUtils.getReminderLabel(activity, entry.getMinutes()));
        }
        if (labels.isEmpty()) {
            OsListItemViewKt.setSubtitleResId(binding.content.reminderItem, R.string.event_reminder_empty);
        } else {
            OsListItemViewKt.setSubtitleTextAndVisibility(binding.content.reminderItem,
                    TextUtils.join(getString(R.string.text_semicolon), labels));
        }
        // The row is shown only when both the view model's switch and the model's alarm flag are
        // on.
        boolean on = viewModel.reminderEnabled && model.mHasAlarm;
        binding.content.reminderItem.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Marks the event as an important day (flag bits 8 and 2) or clears the mark. */
    public void setPrivateFlag(boolean isPrivate) {
        CalendarEventModel model = getModel();
        // modified is set only when the important-day state really changes.
        if (importantDay != isPrivate) {
            viewModel.modified = true;
        }
        importantDay = isPrivate;
        if (model == null) {
            return;
        }
        if (isPrivate) {
            model.mExtendedPropertiesValue |= 10;
        } else {
            model.mExtendedPropertiesValue &= ~8L;
        }
        // Publishing eventInfo again lets its observer redraw with the new flags.
        eventInfo.setValue(new EventDataSource.EventInfo(model.mId, model.mExtendedPropertiesValue));
    }

    /** Copies the fields into the model; false when it cannot be saved (no calendar chosen). */
    public boolean prepareForSave2() {
        CalendarEventModel model = getModel();
        if (model == null || binding == null) {
            return false;
        }
        // The trimmed text is what gets saved.
        model.mTitle = binding.titleEdit.getText().toString().trim();
        model.mLocation = binding.locationEdit.getText().toString().trim();
        model.mDescription = binding.descriptionEdit.getText().toString().trim();
        // A new event goes to the calendar chosen for it; a stored one only moves when the picker
        // was used (the picker writes mCalendarId itself).
        if (model.mId == -1 && calendarIdSelected != -1) {
            model.mCalendarId = calendarIdSelected;
        }
        RecurrenceModel rm = viewModel.recurrenceState.getValue();
        Integer type = viewModel.reminderHolder.modifyType.getValue();
        // When only the selected instance is changed, the model keeps its rule; otherwise the
        // repeat state decides, and flags 0 removes the rule.
        if (type == null || type != EventHelper.MODIFY_SELECTED) {
            if (rm != null && rm.flags != 0) {
                EventRecurrence recurrence = new EventRecurrence();
                try {
                    EventViewUtils.saveRecurrenceModel(rm, recurrence);
                    // EventRecurrence's toString gives the RRULE text that is stored in mRrule.
                    model.mRrule = recurrence.toString();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "recurrence not saved", e);
                }
            } else {
                model.mRrule = null;
            }
        }
        // With the reminder switch off, all reminders are dropped.
        if (!viewModel.reminderEnabled) {
            model.mReminders.clear();
        }
        // mHasAlarm follows from the reminder list, whatever it was before.
        model.mHasAlarm = !model.mReminders.isEmpty();
        // A model without a calendar id (-1) gives false.
        return model.mCalendarId != -1;
    }

    /** Picks the start (end false) or end (true) date and time. */
    public void showDatePicker(boolean end) {
        CalendarEventModel model = getModel();
        if (model == null || activity == null) {
            return;
        }
        // All-day dates are picked in the device zone and timed ones in the event's zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(model.mAllDay ? TimeZone.getDefault().getID() : model.mTimezone));
        calendar.setTimeInMillis(end ? model.mEnd : model.mStart);
        DateTimePickerDialog picker = new DateTimePickerDialog(activity, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setFormat(model.mAllDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
        // The years offered run from 1970 to 2036.
        picker.minValue = 1970;
        picker.maxValue = 2036;
        // Holds the latest wheel values: the picker listener updates it and the confirm button
        // reads it, so confirming without scrolling keeps the current values.
        final int[] picked = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
        picker.listener = (cal, year, month, day, hour, minute) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
            picked[3] = hour;
            picked[4] = minute;
        };
        picker.builder.setPositiveButton(getString(R.string.os_string_confirm), (dialog, which) -> {
            // All-day events are set to midnight; timed events take the picked hour and minute.
            calendar.set(picked[0], picked[1], picked[2], model.mAllDay ? 0 : picked[3], model.mAllDay ? 0 : picked[4], 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long millis = calendar.getTimeInMillis();
            if (end) {
                // An end before the start is refused with a toast, and the model is left
                // unchanged.
                if (millis < model.mStart) {
                    Toast.makeText(activity, R.string.toast_end_date_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                // For all-day events max() keeps the end on or after the start.
                model.mEnd = model.mAllDay ? Math.max(millis, model.mStart) : millis;
            } else {
                // Moving the start shifts the end by the same amount, so 10:00-11:00 moved to
                // 14:00 becomes 14:00-15:00; a negative length counts as 0.
                long length = model.mEnd - model.mStart;
                model.mStart = millis;
                model.mEnd = millis + Math.max(0, length);
            }
            viewModel.modified = true;
            updateHomeTime();
        });
        picker.builder.setNegativeButton(getString(R.string.os_string_cancel), null);
        AlertDialogHolder dialog = picker.create();
        dialog.show();
    }

    /** Lists the writable calendars; a tap chooses the event's calendar. */
    public void showCalendarPicker(Cursor cursor) {
        if (cursor == null || activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(activity, true);
        builder.setTitle(EditEventBinding.label(activity, "calendar_label", "Calendar"));
        builder.setView(list);
        builder.setNegativeButton(R.string.os_string_cancel, null);
        AlertDialogHolder dialog = builder.create();
        // The adapter receives calendarPosition as the current row, and SystemServiceTask kind 0
        // receives this fragment, the activity and the dialog to handle a tap.
        list.setAdapter(new CalendarListAdapter(activity, cursor, calendarPosition, new SystemServiceTask(0, this, activity, dialog)));
        dialog.setOnDismissListener(new DismissClearListener(this, 0));
        // Kept so that onDestroyView can close it.
        secondDialog = dialog;
        dialog.show();
    }

    /** Picks the event's colour from the palette; the neutral button goes back to the calendar's colour. */
    public void showColorPicker() {
        CalendarEventModel model = getModel();
        // The tag check stops a second picker from opening while one is already shown.
        if (model == null || activity == null || getChildFragmentManager().findFragmentByTag(COLOR_PICKER_TAG) != null) {
            return;
        }
        // The model's calendar colour when it is set, otherwise the colour of the chosen row in
        // the calendar cursor, which is 0 when there is none.
        int calendarColor = model.isCalendarColorInitialized() ? model.getCalendarColor() : calendarRowColor();
        CalendarColorDialogFragment picker = new CalendarColorDialogFragment();
        // The colour preselected in the picker is the event's own, or the calendar colour when the
        // event has none.
        picker.setColors(getResources().getIntArray(R.array.event_colors),
                model.isEventColorInitialized() ? model.getEventColor() : calendarColor);
        picker.calendarColor = calendarColor;
        picker.setOnColorSelectedListener(color -> {
            CalendarEventModel current = getModel();
            if (current != null) {
                // The calendar colour is stored with the first pick, so the model then holds both
                // colours.
                if (!current.isCalendarColorInitialized()) {
                    current.setCalendarColor(calendarColor);
                }
                current.setEventColor(color);
                viewModel.modified = true;
                refreshColorRow();
            }
        });
        picker.show(getChildFragmentManager(), COLOR_PICKER_TAG);
    }

    /** Colour of the calendar row chosen in the calendar list (the default one for a new event). */
    private int calendarRowColor() {
        Cursor cursor = viewModel.reminderHolder.cursorData.getValue();
        // A missing or closed cursor, or no chosen row, gives the colour 0.
        if (cursor != null && !cursor.isClosed() && calendarPosition >= 0 && cursor.moveToPosition(calendarPosition)) {
            return cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR));
        }
        return 0;
    }

    /** Shows the event's colour as a round swatch at the colour row's end, as the colour picker draws it. */
    public void refreshColorRow() {
        CalendarEventModel model = getModel();
        if (binding == null || model == null) {
            return;
        }
        // The event's colour first, then the chosen calendar's; 0 when neither is known.
        int color = model.isEventColorInitialized() ? model.getEventColor() : calendarRowColor();
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        // A diameter of 24dp, which is 48px on a screen of density 2.0.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        swatch.setSize(size, size);
        binding.options.colorItem.getRightImageView().setImageDrawable(swatch);
        binding.options.colorItem.getRightImageView().setVisibility(View.VISIBLE);
    }

    private void setAllDay(boolean allDay) {
        CalendarEventModel model = getModel();
        // Setting the same state again does nothing, so a switch callback for an unchanged state
        // does not mark the event modified.
        if (model == null || model.mAllDay == allDay) {
            return;
        }
        model.mAllDay = allDay;
        viewModel.modified = true;
        viewModel.allDayState.setValue(allDay);
        // Turning all day on collapses an event shorter than a day to one day (end equals start),
        // or moves a longer one in another zone to the device zone; turning it off makes an end at
        // or before the start into start plus one hour.
        if (allDay && model.mEnd - model.mStart < DateUtils.DAY_IN_MILLIS) {
            model.mEnd = model.mStart;
        } else if (allDay && model.mTimezone != null && !model.mTimezone.equals(TimeZone.getDefault().getID())) {
            model.mTimezone = TimeZone.getDefault().getID();
        } else if (!allDay && model.mEnd <= model.mStart) {
            model.mEnd = model.mStart + DateUtils.HOUR_IN_MILLIS;
        }
        pendingUpdate = true;
        // Switching all day either way also turns reminders on and runs the reminder listener by
        // hand, as if the user had turned that switch on.
        OsListItemViewKt.setSwitchChecked(binding.switchItem.switchView, true);
        new ReminderSwitchListener(0, this).onCheckedChanged(binding.switchItem.switchView.getSwitch(), true);
        updateHomeTime();
    }

    private void refreshRepeatRows() {
        if (binding == null) {
            return;
        }
        RecurrenceModel rm = viewModel.recurrenceState.getValue();
        // Indexed by rm.freq, which the repeat picker sets to 0 through 3, from daily to yearly.
        String[] names = {"daily", "weekly", "monthly", "yearly"};
        String[] fallback = {"Daily", "Weekly", "Monthly", "Yearly"};
        boolean repeats = rm != null && rm.flags != 0;
        String text = repeats ? EditEventBinding.label(activity, names[rm.freq], fallback[rm.freq])
                : EditEventBinding.label(activity, "does_not_repeat", "Does not repeat");
        OsListItemViewKt.setSubtitleTextAndVisibility(binding.repeatItem, text);
        binding.repeatEndItem.setVisibility(repeats ? View.VISIBLE : View.GONE);
        if (repeats) {
            String end;
            // endDay 1 with a date shows that date, 2 shows the count (for example "5×"), and
            // anything else shows never.
            if (rm.endDay == 1 && rm.endDate != null) {
                end = DateUtils.formatDateTime(activity, rm.endDate.toMillis(false), DateUtils.FORMAT_NUMERIC_DATE);
            } else if (rm.endDay == 2) {
                end = rm.endCount + "×";
            } else {
                end = EditEventBinding.label(activity, "never", "Never");
            }
            OsListItemViewKt.setSubtitleTextAndVisibility(binding.repeatEndItem, end);
        }
    }

    private void showRepeatPicker() {
        RecurrenceModel rm = viewModel.recurrenceState.getValue();
        CharSequence[] items = {
                EditEventBinding.label(activity, "does_not_repeat", "Does not repeat"),
                EditEventBinding.label(activity, "daily", "Daily"),
                EditEventBinding.label(activity, "weekly", "Weekly"),
                EditEventBinding.label(activity, "monthly", "Monthly"),
                EditEventBinding.label(activity, "yearly", "Yearly")};
        // Item 0 means no repetition and items 1 to 4 map to freq 0 to 3, so a weekly rule (freq
        // 1) checks item 2.
        int checked = rm == null || rm.flags == 0 ? 0 : rm.freq + 1;
        AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(activity, true);
        builder.setTitle(EditEventBinding.label(activity, "repeats_label", "Repeat"));
        builder.setSingleChoiceItems(items, checked, (dialog, which) -> {
            RecurrenceModel model = viewModel.recurrenceState.getValue();
            if (model == null) {
                // When there is no state yet, a new one is created and then published.
                model = new RecurrenceModel();
            }
            if (which == 0) {
                model.flags = 0;
            } else {
                model.flags = 1;
                model.freq = which - 1;
                CalendarEventModel event = getModel();
                if (event != null) {
                    Time start = new Time(event.mTimezone);
                    start.set(event.mStart);
                    // The weekly and monthly defaults follow the event's start: only its weekday
                    // is marked, and its day of the month is used.
                    java.util.Arrays.fill(model.weeklyByDayOfWeek, false);
                    model.weeklyByDayOfWeek[start.weekDay] = true;
                    model.monthlyRepeat = 0;
                    model.monthlyByMonthDay = start.monthDay;
                }
            }
            viewModel.recurrenceState.setValue(model);
            viewModel.modified = true;
            refreshRepeatRows();
            // The dialog closes as soon as a choice is tapped, without a confirm button.
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.os_string_cancel, null);
        builder.create().show();
    }

    private void openReminderPicker() {
        CalendarEventModel model = getModel();
        if (model == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The picker receives whether there are no reminders, whether the event is all day, and a
        // copy of the current list.
        bundle.putBoolean("bundle_no_reminder", model.mReminders.isEmpty());
        bundle.putBoolean("bundle_reminder_is_all", model.mAllDay);
        bundle.putSerializable("bundle_has_reminder_date", new ArrayList<>(model.mReminders));
        Intent intent = new Intent(activity, EventReminderActivity.class);
        intent.putExtra(KEY_REMINDER_DATE, bundle);
        intent.putExtra("IS_HOLIDAY", importantDay);
        reminderLauncher.launch(intent);
    }

    @SuppressWarnings("unchecked")
    private void onRemindersPicked(Bundle bundle) {
        CalendarEventModel model = getModel();
        if (bundle == null || model == null) {
            return;
        }
        boolean none = bundle.getBoolean("result_no_reminder");
        Serializable rows = bundle.getSerializable("result_reminder_list");
        // The reply replaces the whole list, which is cleared first and then refilled from the
        // selected rows.
        model.mReminders.clear();
        if (!none && rows instanceof List) {
            for (Object row : (List<Object>) rows) {
                EventDataReminder reminder = (EventDataReminder) row;
                // Unselected rows, rows without an entry and duplicate entries are skipped, so
                // each entry appears once.
                if (reminder.isSelected() && reminder.getReminderEntry() != null
                        && !model.mReminders.contains(reminder.getReminderEntry())) {
                    model.mReminders.add(reminder.getReminderEntry());
                }
            }
        }
        model.mHasAlarm = !model.mReminders.isEmpty();
        viewModel.modified = true;
        refreshReminderState();
    }

    /** True when back was handled here: a changed event asks before its edits are dropped. */
    @Override
    public boolean handleBackPress() {
        // Asks only when something was edited (the modified flag, or changed location or
        // description), a model exists and no prompt is already showing; otherwise back is left to
        // the activity.
        if (viewModel != null && (viewModel.modified || textEdited()) && getModel() != null
                && (promptDialog == null || !promptDialog.isShowing())) {
            AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(activity);
            builder.setTitle(R.string.discard_changes_title);
            builder.setNegativeButton(R.string.os_string_cancel, null);
            // Discard closes without saving, while cancel only closes the prompt.
            builder.setPositiveButton(R.string.discard, (dialog, which) -> finishActivity(this, false));
            promptDialog = builder.create();
            promptDialog.show();
            // true tells EditEventActivity that the back press was used here.
            return true;
        }
        return false;
    }

    /** True when the location or description text differs from the loaded event's. */
    private boolean textEdited() {
        CalendarEventModel model = getModel();
        // Trimmed texts are compared, so added spaces alone do not count, and a null model field
        // compares as empty.
        return binding != null && model != null
                && (!TextUtils.equals(binding.locationEdit.getText().toString().trim(), model.mLocation == null ? "" : model.mLocation.trim())
                || !TextUtils.equals(binding.descriptionEdit.getText().toString().trim(), model.mDescription == null ? "" : model.mDescription.trim()));
    }

    @Override
    public void onDestroyView() {
        // Dialogs tied to this view's window are closed before the view goes.
        if (firstDialog != null && firstDialog.isShowing()) {
            firstDialog.dismiss();
        }
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
        }
        super.onDestroyView();
        // Cleared after super returns; the methods above check binding for null, so later calls
        // skip the views.
        binding = null;
        _binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed only when the activity is really finishing; on a configuration
        // change the view model keeps it for the next fragment.
        if (activity != null && activity.isFinishing()) {
            Cursor cursor = viewModel.reminderHolder.cursorData.getValue();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
