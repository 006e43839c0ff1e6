package app.calendar.ui;

import android.text.format.Time;

import androidx.lifecycle.ViewModel;
import com.android.calendar.event.RecurrenceModel;
import com.android.calendarcommon2.EventRecurrence;
import signal.MutableSignal;

/**
 * Event-editor state kept across configuration changes. Time of day starts at 9:00 and all-day
 * starts off.
 */
public final class EventEditViewModel extends ViewModel {

    public int selectedIndex;

    public String title;

    public String location;

    public boolean editable = true;

    public boolean reminderEnabled = true;

    public boolean modified = false;

    public boolean saving = false;

    public final MutableSignal<Boolean> allDayState = new MutableSignal<>(Boolean.FALSE);

    public final MutableSignal<Integer> hourState = new MutableSignal<>(9);

    public final MutableSignal<Integer> minuteState = new MutableSignal<>(0);

    public final MutableSignal<RecurrenceModel> recurrenceState = new MutableSignal<>(new RecurrenceModel());

    public final MutableSignal<EventRecurrence> recurrenceRuleState = new MutableSignal<>(new EventRecurrence());

    public final Time startTime = new Time();

    public final Time endTime = new Time();

    public final MonthDataHelper reminderHolder = new MonthDataHelper();

    public EventEditViewModel() {
    }

    /**
     * Only title and location are reset when the model is cleared. Every other field keeps its
     * value.
     */
    @Override
    public final void onCleared() {
        this.title = "";
        this.location = "";
    }
}
