package app.calendar.ui;

import androidx.lifecycle.ViewModel;

import com.android.calendar.event.EventDataReminder;
import com.transsion.calendar.events.bean.ReminderEntry;

import signal.MutableSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * The list signals each start with their own empty list, and dirtyFlag starts with no value.
 */
public final class ReminderViewModel extends ViewModel {

    public final MutableSignal<ArrayList<Integer>> minuteValues = new MutableSignal<>(new ArrayList<>());
    public final MutableSignal<ArrayList<String>> labelValues = new MutableSignal<>(new ArrayList<>());
    public final MutableSignal<ArrayList<ReminderEntry>> entries = new MutableSignal<>(new ArrayList<>());
    public final MutableSignal<List<EventDataReminder>> reminderList = new MutableSignal<>(new ArrayList<>());

    public final MutableSignal<Boolean> dirtyFlag = new MutableSignal<>();
    public final MutableSignal<Boolean> enabledFlag = new MutableSignal<>(true);
    public final MutableSignal<Boolean> disabledFlag = new MutableSignal<>(false);

    /**
     * The limit starts at 9 and the count at 0.
     */
    public final MutableSignal<Integer> limit = new MutableSignal<>(9);
    public final MutableSignal<Integer> count;

    public ReminderViewModel() {
        Integer zero = 0;
        count = new MutableSignal<>(zero);
        // a second signal is created but not kept
        new MutableSignal<>(zero);
    }

}
