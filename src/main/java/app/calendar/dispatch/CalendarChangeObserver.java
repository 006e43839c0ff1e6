/*
 * ContentObserver that reacts to every change notification by setting CalendarViewModel's
 * isRefreshing LiveData to true, so each observer of that LiveData is notified. It first creates
 * CalendarSingleton.instance if it is absent.
 */
package app.calendar.dispatch;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.android.calendar.main.CalendarViewModel;

import java.util.Objects;

import singleton.CalendarSingleton;
import androidx.lifecycle.MutableLiveData;

public final class CalendarChangeObserver extends ContentObserver {
    public CalendarChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        CalendarViewModel calendarViewModel = CalendarViewModel.getInstance();
        Objects.requireNonNull(calendarViewModel);
        CalendarSingleton calendarSingleton = CalendarSingleton.instance;
        if (calendarSingleton == null) {
            CalendarSingleton.instance = new CalendarSingleton(0);
        }
        Objects.requireNonNull(CalendarSingleton.instance);
        // onChange runs on the thread of the Handler given to the constructor, or on a binder
        // thread when there is none, so the thread is checked on each call.
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        MutableLiveData<Boolean> mutableSignal = calendarViewModel.isRefreshing;
        // Set directly on the main thread, post from any other thread
        if (isMainThread) {
            // LiveData.setValue throws when called off the main thread, while postValue defers
            // delivery to the main thread.
            mutableSignal.setValue(Boolean.TRUE);
        } else {
            mutableSignal.postValue(Boolean.TRUE);
        }
    }
}
