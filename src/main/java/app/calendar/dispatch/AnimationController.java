package app.calendar.dispatch;

import android.view.animation.Animation;

import app.anim2.BezierInterpolator;

/**
 * The fades of the important-day page's bars (tab bar, selection bar, title bar) when it enters
 * and leaves selection mode: one running animation at a time, its durations and curves.
 */
public final class AnimationController {
    private static final AnimationController INSTANCE = new AnimationController();

    /** The fade started last; a new fade cancels it. */
    public Animation animation;
    public final long fadeInDuration = 250L;
    public final long fadeOutDuration = 200L;
    /** Curve of the bottom bars' fades. */
    public final Object barInterpolator = new BezierInterpolator(0.2f, 1.0f);
    /** Curve of the title bar's fades. */
    public final Object appBarInterpolator = new BezierInterpolator(0.4f, 1.0f);

    private AnimationController() {
    }

    public static AnimationController getInstance() {
        return INSTANCE;
    }
}
