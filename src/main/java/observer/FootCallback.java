/*
 * Receives a list's pull progress and, for kind 1, closes the agenda fragment's pending long-press
 * popup once the list is being pulled.
 */
package observer;

import com.android.calendar.main.AgendaFragment;

import slider.ProgressListener;

/** Follows a list's bottom pull; kind 1: the agenda drops its pending long-press popup. */
public final class FootCallback implements ProgressListener {
    public final int kind;
    public final Object target;

    public FootCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void setProgress(float progress) {
        if (kind == 1) {
            AgendaFragment fragment = (AgendaFragment) target;
            // A progress of exactly 0 is the resting state and leaves the popup open.
            if (progress != 0.0f && fragment.longClickHelper != null) {
                fragment.longClickHelper.dismissPopup();
            }
        }
    }
}
