/*
 * Animator listener that closes the SearchActivity once the animation ends.
 */
package app.calendar.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.android.calendar.SearchActivity;

public final class FinishOnAnimationEnd extends AnimatorListenerAdapter {
    public final SearchActivity activity;

    public FinishOnAnimationEnd(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Activity activity = this.activity;
        activity.finish();
        // Zero enter and exit animations, applied right after finish(), stop a window transition
        // from following the animation that just played.
        activity.overridePendingTransition(0, 0);
    }
}
