/*
 * Carries a target, a kind code and a payload for the main thread to run later. run picks its work
 * by kind, and for kind 2 it gives the same list to every competition listener the manager holds,
 * in the order they were added.
 */
package app.tasks;

import java.util.List;

import app.schedule.CompetitionSchedule;
import subscribe.SubscribeManager2;

/**
 * Posted to the main thread; kind 2 hands the recommended competitions (payload) to the
 * manager's (target) competition listeners.
 */
public final class CompetitionRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public CompetitionRunnable(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Any other kind does nothing. The casts below throw ClassCastException when target or
        // payload is not of the expected type.
        if (kind == 2) {
            SubscribeManager2 manager = (SubscribeManager2) target;
            List<CompetitionSchedule> list = (List<CompetitionSchedule>) payload;
            for (SubscribeManager2.CompetitionListener listener : manager.competitionListeners) {
                listener.onCompetitionsLoaded(list);
            }
        }
    }
}
