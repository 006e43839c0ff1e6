/*
 * Holds the reminder editing state as observable LiveData fields that survive configuration
 * changes. The lists start empty and the flags start with fixed values, so an observer always
 * reads a value except for dirtyFlag.
 */
package app.calendar.ui;

import androidx.lifecycle.ViewModel;

import com.android.calendar.event.EventDataReminder;
import com.transsion.calendar.events.bean.ReminderEntry;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class ReminderViewModel extends ViewModel {

    /**
     * Each list starts as an empty ArrayList, so getValue returns a non-null list before anything
     * is posted.
     */
    public final MutableLiveData<ArrayList<Integer>> minuteValues = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<String>> labelValues = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<ReminderEntry>> entries = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<EventDataReminder>> reminderList = new MutableLiveData<>(new ArrayList<>());

    /**
     * No initial value, so getValue returns null until the first set.
     */
    public final MutableLiveData<Boolean> dirtyFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> disabledFlag = new MutableLiveData<>(false);

    /**
     * Starts at 9.
     */
    public final MutableLiveData<Integer> limit = new MutableLiveData<>(9);
    public final MutableLiveData<Integer> count;

    public ReminderViewModel() {
        Integer zero = 0;
        // Starts at 0.
        count = new MutableLiveData<>(zero);
        // a second signal is created but not kept
        new MutableLiveData<>(zero);
    }

}
