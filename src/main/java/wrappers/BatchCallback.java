/*
 * Sets the shared calendar view model's refreshing flag after a batch operation returns results; a
 * null result array changes nothing.
 */
package wrappers;

import android.content.ContentProviderResult;

import com.android.calendar.main.CalendarViewModel;

import query.OnResultListener;

/** After a batch delete the calendar screens reload. */
public final class BatchCallback implements OnResultListener {
    @Override
    public void onBatch(ContentProviderResult[] results) {
        if (results != null) {
            CalendarViewModel.getInstance().isRefreshing.setValue(Boolean.TRUE);
        }
    }
}
