package config;

import android.view.MotionEvent;
import android.view.View;

import com.transsion.calendar.events.bean.EventInfo;

/** Told of taps and long presses on an event row of the event lists (with the touch that made them). */
public interface EventColorConfig {
    void onEventClick(View view, MotionEvent event, EventInfo eventInfo);

    default void onEventLongClick(View view, MotionEvent event, EventInfo eventInfo) {
    }
}
