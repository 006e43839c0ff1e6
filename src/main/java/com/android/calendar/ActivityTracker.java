/*
 * Counts the application's started activities to detect the switch between having activities on
 * screen and having none. A start that takes the count from zero to one, with a listener set,
 * posts a holiday download task to the catalog handler. A stop that brings the count to zero
 * records an exit-calendar event when a listener is set. Its type value depends on the back-press
 * flag of the listener's outer AllInOneActivity. hasStartedActivities mirrors whether the count is
 * above zero after each start or stop, and the other callbacks do nothing.
 */
package com.android.calendar;

import app.math.EventTracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.transsion.calendar.common.track.TrackEvent;

import holiday.HolidayCatalog;
import holiday.HolidayDownloadTask;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Rises on each start and falls on each stop, so with balanced callbacks it equals the number
     * of started activities.
     */
    public int activeCount = 0;
    /**
     * Gates both the download on first start and the exit tracking on last stop; while null, only
     * the count and flag change.
     */
    public ExitListener exitListener = null;
    public boolean hasStartedActivities = false;

    public interface ExitListener {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        int count = this.activeCount + 1;
        this.activeCount = count;
        // Only the step from zero to one posts the task, so moving between two activities of the
        // app does not download again.
        if (count == 1 && this.exitListener != null) {
            HolidayCatalog.handler.post(new HolidayDownloadTask());
        }
        this.hasStartedActivities = this.activeCount > 0;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        int count = this.activeCount - 1;
        this.activeCount = count;
        if (count == 0) {
            ExitListener exitListener = this.exitListener;
            if (exitListener != null) {
                // The cast requires the listener to be an AllInOneActivity.ExitListenerImpl; any
                // other ExitListener would throw ClassCastException here.
                AllInOneActivity allInOneActivity = ((AllInOneActivity.ExitListenerImpl) exitListener).outer;
                // Type 2 marks a leave caused by back, type 1 any other leave; the flag is reset
                // so a later exit is not counted as back again.
                if (allInOneActivity.isBackPressed) {
                    EventTracker.track(TrackEvent.EXIT_CALENDAR, 2, "type");
                    allInOneActivity.isBackPressed = false;
                } else {
                    EventTracker.track(TrackEvent.EXIT_CALENDAR, 1, "type");
                }
            }
        }
        this.hasStartedActivities = this.activeCount > 0;
    }
}
