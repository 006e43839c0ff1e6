/*
 * Opens the full schedules page in a web view when a competition card's schedule button is tapped.
 * It adds language and system query parameters to CalendarEnvironment.allSchedulesUrl, opens the
 * page from the holder's activity with a fixed title, and logs a click event with value 1.
 */
package app.calendar.events;

import com.android.calendar.R;
import android.app.Activity;
import android.view.View;

import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.ui.WebViewActivity;

import app.calendar.config.CalendarEnvironment;
import app.calendar.dispatch.AppUtils;
import app.list.adapter.ItemViewHolder;
import app.math.EventTracker;
import app.util2.UrlUtils;

import java.util.HashMap;

public final class CompetitionInfoClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public CompetitionInfoClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped before any page is opened or any event is tracked.
        if (AppUtils.isFastClick()) {
            return;
        }
        String allSchedlesUrl = CalendarEnvironment.allSchedulesUrl;
        HashMap urlQuery = new HashMap<>();
        urlQuery.put("language", androidx.datastore.preferences.core.c_2.E());
        urlQuery.put("system", androidx.datastore.preferences.core.c_2.G());
        allSchedlesUrl = UrlUtils.appendQuery(allSchedlesUrl, urlQuery);

        // The activity comes from a reference held on the holder, so it can be null once that
        // reference is cleared.
        Activity activity = holder.activityRef.get();
        WebViewActivity.WebViewParams options = new WebViewActivity.WebViewParams();
        options.titleRes = R.string ._calendar_op_navigation_scheduler;
        // The fixed title resource is kept instead of the page's own title.
        options.useWebTitle = false;
        WebViewActivity.startWebView(activity,allSchedlesUrl,options);
        EventTracker.track(TrackEvent.CLICK_COMPETITION_BUTTON, 1, "button");
    }
}
