package wrappers;

import android.content.ContentResolver;
import android.database.Cursor;

import androidx.activity.p_2;

import com.android.calendar.main.CalendarExtraInfo;
import com.android.calendar.main.presenter.AgendaPresenter;
import com.android.calendar.main.presenter.CalendarPresenter;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.events.bean.WorkerArgs;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar2.EventInfoUtils;
import query.ObservableSource;

/**
 * The month/week pages' event marks: reads the instances of the visible calendars between the
 * query's julian days and gives each shown day that has events a copy of its bean carrying them
 * (CalendarExtraInfo.eventList), keyed like the calendar view's schemes (bean.toString()).
 */
public final class QueryCallback implements ObservableSource<Map<String, CalendarBean>> {
    public final CalendarPresenter presenter;

    public QueryCallback(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, CalendarBean> run(ContentResolver resolver, WorkerArgs args) {
        if (!(args.cookie instanceof QueryParams)) {
            return null;
        }
        QueryParams params = (QueryParams) args.cookie;
        List<?> beans = params.getObject() instanceof List ? (List<?>) params.getObject() : new ArrayList<>();
        // The presenter learns the home zone from its live data, which may not have been delivered
        // yet: the zone is read from the settings, as the day list's query does.
        String timeZoneId = presenter.timeZoneId != null ? presenter.timeZoneId
                : com.android.calendar.main.CalendarSettings.getInstance().getHomeTimeZone();
        Cursor cursor = AgendaPresenter.queryInstances(resolver, params, "visible=1");
        List<EventInfo> events = EventInfoUtils.queryEvents(resolver, cursor, timeZoneId, false);
        Map<String, CalendarBean> result = new HashMap<>();
        for (Object item : beans) {
            if (!(item instanceof CalendarBean)) {
                continue;
            }
            CalendarBean bean = (CalendarBean) item;
            Calendar calendar = p_2.E(bean, timeZoneId);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            int julianDay = p_2.H(calendar);
            List<EventInfo> dayEvents = new ArrayList<>();
            for (EventInfo event : events) {
                if (event.startDay <= julianDay && julianDay <= event.endDay) {
                    dayEvents.add(event);
                }
            }
            if (dayEvents.isEmpty()) {
                continue;
            }
            CalendarBean scheme = bean.clone();
            CalendarExtraInfo extra = scheme.getExtra() instanceof CalendarExtraInfo
                    ? (CalendarExtraInfo) scheme.getExtra() : new CalendarExtraInfo();
            extra.setEventList(dayEvents);
            scheme.setExtra(extra);
            result.put(scheme.toString(), scheme);
        }
        return result;
    }
}
