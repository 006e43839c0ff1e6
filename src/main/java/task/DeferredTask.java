package task;

import androidx.appcompat.widget.s0_2;

import holiday.HolidayCatalog;
import holiday.HolidayLoader;

/**
 * Holiday work the main screen queues on the holiday thread once the calendar can be read, after
 * the default-country set-up: it refreshes the holiday calendars. {@link #kind} is the caller's tag.
 */
public final class DeferredTask implements Runnable {
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        HolidayLoader loader = HolidayCatalog.loader;
        if (loader != null && loader.hasCalendarPermission()) {
            new s0_2(5, loader).run();
        }
    }
}
