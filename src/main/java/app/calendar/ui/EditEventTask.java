/*
 * Runnable that a save step posts: it dispatches the saved time range through the shared
 * EventDispatcher and then closes the editor. It reads the activity through the owning
 * SaveRunnable's fragments at run time, not at construction.
 */
package app.calendar.ui;

import com.android.calendar.event.EditEventFragments;

import dispatch.EventDispatcher;

public final class EditEventTask implements Runnable {
    public final EditEventFragments.SaveRunnable owner;
    public final long startTime;
    public final long endTime;

    public EditEventTask(EditEventFragments.SaveRunnable saveRunnable, long startTime, long endTime) {
        this.owner = saveRunnable;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        long start = this.startTime;
        long end = this.endTime;
        EditEventFragments editEventCard = owner.fragments;
        // The dispatch is made with the activity still alive, so it must come before
        // finishActivity below.
        EventDispatcher.getInstance(editEventCard.activity).dispatch(-1L, start, end, 0);
        // The false flag is passed through unchanged to finishActivity.
        EditEventFragments.finishActivity(editEventCard, false);
    }
}
