/*
 * Responds to app bar state changes on behalf of a CalendarTabController. Each change clears the
 * controller's collapseRequested flag, so a later collapse can be requested again, and decides
 * whether the tab strip is exposed to accessibility.
 */
package app.anim;

import common.ApiLevelChecker;

import com.transsion.calendar.common.listener.AppBarStateChangeListener;

public final class AppBarStateListener extends AppBarStateChangeListener {
    public final CalendarTabController controller;

    public AppBarStateListener(CalendarTabController calendarTabController) {
        super();
        this.controller = calendarTabController;
    }

    @Override
    public final void onStateChanged(AppBarStateChangeListener.State mState) {
        CalendarTabController controller = this.controller;
        controller.collapseRequested = false;
        if (ApiLevelChecker.isSatisfied()) {
            // When the API check passes, a collapsed bar hides the tab strip and its descendants
            // from accessibility (value 4). Every other case marks the strip important (value 1).
            if (mState == AppBarStateChangeListener.State.COLLAPSED) {
                controller.tabLayout.setImportantForAccessibility(4);
            } else {
                controller.tabLayout.setImportantForAccessibility(1);
            }
        } else {
            controller.tabLayout.setImportantForAccessibility(1);
        }
    }
}
