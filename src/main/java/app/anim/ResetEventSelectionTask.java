/*
 * Clears the helper's selected event id to -1, then posts a DeleteEventMessage carrying the
 * event's id to the default EventBus, naming this class as the sender.
 */
package app.anim;

import message.DeleteEventMessage;

import com.android.calendar.main.helper.EventLongClickPopHelper;
import com.transsion.calendar.events.bean.EventInfo;

public final class ResetEventSelectionTask implements Runnable {
    public final EventLongClickPopHelper helper;
    public final EventInfo info;

    public ResetEventSelectionTask(EventLongClickPopHelper eventLongClickPopHelper, EventInfo eventInfo) {
        this.helper = eventLongClickPopHelper;
        this.info = eventInfo;
    }

    @Override
    public final void run() {
        helper.eventId = -1L;
        org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteEventMessage(info.eventId, ResetEventSelectionTask.class.getName()));
    }
}
