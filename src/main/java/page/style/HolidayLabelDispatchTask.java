/*
 * Delivers one year's holiday labels to every HolidayLabelListener in the manager's
 * holidayListeners, in list order. HolidayLabelTask posts it to the uiHandler, which is bound to
 * the main looper, so the callbacks run on the main thread.
 */
package page.style;

import com.transsion.calendar.core.page.model.HolidayLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HolidayLabelDispatchTask implements Runnable {
    public final List<HolidayLabel> labels;
    public final PageStyleManager manager;
    public final int year;

    public HolidayLabelDispatchTask(PageStyleManager pageStyleManager, int year, ArrayList labels) {
        this.manager = pageStyleManager;
        this.year = year;
        this.labels = labels;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The task walks the shared list directly, so a listener that adds or removes listeners
        // during its callback can trigger a ConcurrentModificationException.
        Iterator it = this.manager.holidayListeners.iterator();
        while (it.hasNext()) {
            ((PageStyleManager.HolidayLabelListener) it.next()).onHolidayLabelsLoaded(this.year, this.labels);
        }
    }
}
