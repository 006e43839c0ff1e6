/*
 * Callback that receives loaded event lists, tagged by an integer type and optionally a flag.
 */
package app.calendar.wrappers;

import mvpview.Callback;

import java.util.List;

public interface EventListView extends Callback {
    void onEventsLoaded(int type, List events);

    void onEventsLoadedWithFlag(int type, List events, boolean flag);
}
