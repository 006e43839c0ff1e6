/*
 * Runs a week-agenda query on a content resolver. The worker's cookie must be QueryParams;
 * instances are read from the visible calendars only and turned into EventInfo objects in the home
 * time zone.
 */
package wrappers;

import android.content.ContentResolver;
import android.database.Cursor;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.presenter.AgendaPresenter;
import com.android.calendar.main.presenter.WeekAgendaPresenter;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.events.bean.WorkerArgs;

import java.util.Collections;
import java.util.List;

import app.calendar2.EventInfoUtils;
import query.ObservableSource;

/** The week agenda's events: the instances of the visible calendars between the query's julian days. */
public final class EventQueryCallback implements ObservableSource<List<EventInfo>> {
    public final WeekAgendaPresenter presenter;

    public EventQueryCallback(WeekAgendaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<EventInfo> run(ContentResolver resolver, WorkerArgs args) {
        // Any other cookie, null included, gives an empty list instead of null.
        if (!(args.cookie instanceof QueryParams)) {
            return Collections.emptyList();
        }
        QueryParams params = (QueryParams) args.cookie;
        Cursor cursor = AgendaPresenter.queryInstances(resolver, params, "visible=1");
        // The home time zone is read from the settings on every run.
        return EventInfoUtils.queryEvents(resolver, cursor, CalendarSettings.getInstance().getHomeTimeZone(), false);
    }
}
