package task;

import androidx.appcompat.widget.s0_2;

import app.calendar.callbacks.HolidayInitTask;
import holiday.HolidayCatalog;
import holiday.HolidayLoader;

/**
 * Holiday work the main screen queues on the holiday thread once the calendar can be read:
 * kind 2 sets up the holidays of the phone's country the first time; any other kind refreshes the
 * holiday calendars.
 */
public final class DeferredTask implements Runnable {
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            new HolidayInitTask(2).run();
            return;
        }
        HolidayLoader loader = HolidayCatalog.loader;
        if (loader != null && loader.hasCalendarPermission()) {
            new s0_2(5, loader).run();
        }
    }
}
