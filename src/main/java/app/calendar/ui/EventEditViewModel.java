/*
 * Screen-scoped state for editing an event, held in a ViewModel so it outlives configuration
 * changes. Plain fields hold text and flags that screens read and write directly. LiveData fields
 * carry values that observers react to, with defaults of nav visible, not all-day, 9:00, and empty
 * recurrence objects. onCleared resets title and location to empty strings.
 */
package app.calendar.ui;

import android.text.format.Time;

import androidx.lifecycle.ViewModel;
import com.android.calendar.event.RecurrenceModel;
import com.transsion.calendar.common.calendarcommon2.EventRecurrence;
import androidx.lifecycle.MutableLiveData;

public final class EventEditViewModel extends ViewModel {

    /**
     * The focus listeners set this to 1 or 3 when their edit field gains focus.
     */
    public int selectedIndex;

    public String title;

    public String location;

    public boolean editable = true;

    public boolean reminderEnabled = true;

    public boolean modified = false;

    public boolean saving = false;
    public boolean modifyTypeChosen;
    public int focusState;
    public final MutableLiveData<Boolean> navVisible = new MutableLiveData<>(Boolean.TRUE);

    public final MutableLiveData<Boolean> allDayState = new MutableLiveData<>(Boolean.FALSE);

    /**
     * The reminder fragment writes its picked hour and minute here and reads them back to build a
     * minutes-after-midnight offset.
     */
    public final MutableLiveData<Integer> hourState = new MutableLiveData<>(9);

    public final MutableLiveData<Integer> minuteState = new MutableLiveData<>(0);

    public final MutableLiveData<RecurrenceModel> recurrenceState = new MutableLiveData<>(new RecurrenceModel());

    public final MutableLiveData<EventRecurrence> recurrenceRuleState = new MutableLiveData<>(new EventRecurrence());

    public final Time startTime = new Time();

    public final Time endTime = new Time();

    /**
     * The reminder switch listener rebuilds, in place, the lists this holder keeps.
     */
    public final MonthDataHelper reminderHolder = new MonthDataHelper();

    public EventEditViewModel() {
    }

    @Override
    public final void onCleared() {
        this.title = "";
        this.location = "";
    }
}
