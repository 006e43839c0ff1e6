/*
 * Opens the team page in a web view when a competition card's team button is tapped. It adds the
 * same language and system query parameters to CalendarEnvironment.myTeamsUrl, uses a fixed title
 * and menu type 1, and logs a click event with value 2.
 */
package app.calendar.events;

import com.android.calendar.R;
import android.view.View;

import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.ui.WebViewActivity;

import app.calendar.config.CalendarEnvironment;
import app.calendar.dispatch.AppUtils;
import app.list.adapter.ItemViewHolder;
import app.math.EventTracker;
import app.util2.UrlUtils;

import java.util.HashMap;

public final class CompetitionRuleClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public CompetitionRuleClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Built from myTeamsUrl, which matches the my-team title set below.
        String rulesUrl = CalendarEnvironment.myTeamsUrl;
        HashMap urlQuery = new HashMap<>();
        urlQuery.put("language", androidx.datastore.preferences.core.c_2.E());
        urlQuery.put("system", androidx.datastore.preferences.core.c_2.G());
        rulesUrl = UrlUtils.appendQuery(rulesUrl, urlQuery);

        WebViewActivity.WebViewParams options = new WebViewActivity.WebViewParams();
        options.titleRes = R.string ._calendar_my_team;
        // Menu type 1 is the one difference in options from the schedule listener.
        options.menuType = 1;
        options.useWebTitle = false;
        WebViewActivity.startWebView(holder.activityRef.get(), rulesUrl, options);
        EventTracker.track(TrackEvent.CLICK_COMPETITION_BUTTON, 2, "button");
    }
}
