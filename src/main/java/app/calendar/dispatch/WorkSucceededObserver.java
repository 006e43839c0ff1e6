/*
 * Observer of a list of WorkInfo that runs BackgroundTask kind 0 through ThreadUtils once the work
 * has succeeded.
 */
package app.calendar.dispatch;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.android.calendar.AllInOneActivity;

import java.util.List;

import app.util2.ThreadUtils;

public final class WorkSucceededObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        boolean started = AllInOneActivity.sCalendarFlag;
        // Only the first WorkInfo's state is checked, and a null or empty list starts nothing.
        if (list != null && list.size() > 0 && ((WorkInfo) list.get(0)).getState() == WorkInfo.State.SUCCEEDED) {
            ThreadUtils.execute(new BackgroundTask(0));
        }
    }
}
