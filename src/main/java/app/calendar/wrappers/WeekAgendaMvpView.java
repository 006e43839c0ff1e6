package app.calendar.wrappers;

import java.util.List;

import mvpview.Callback;

/** The week agenda as its presenter sees it. */
public interface WeekAgendaMvpView extends Callback {
    /** The events of the week the cookie (the query's QueryParams) asked for. */
    void onEventsLoaded(Object cookie, List events);

    /** Queries the week on screen again. */
    void refreshCurrentView();
}
