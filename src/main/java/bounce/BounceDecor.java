package bounce;

import android.view.View;

import overscroll.OverScrollCallback;

/**
 * Bounce of a view at the ends of its own scrolling: while the callback says the content is at
 * an edge, a further pull moves the whole view (damped), and release springs it back.
 */
public final class BounceDecor {
    private static final float DAMPING = 0.35f;
    public final OverScrollCallback callback;
    public BounceEffectController controller;

    public BounceDecor(OverScrollCallback callback) {
        this.callback = callback;
    }

    /** Takes a pull of dy pixels (positive: towards the end); true when it was used for the bounce. */
    public boolean onPull(float dy) {
        View view = callback.getView();
        float translation = view.getTranslationY();
        boolean atStart = callback.isAtStart() && dy < 0;
        boolean atEnd = callback.isAtEnd() && dy > 0;
        if (translation == 0 && !atStart && !atEnd) {
            return false;
        }
        if (controller != null && translation == 0) {
            controller.cancelAnimations();
        }
        view.animate().cancel();
        float next = translation - dy * DAMPING;
        if (translation != 0 && Math.signum(next) != Math.signum(translation)) {
            view.setTranslationY(0);
            return false;
        }
        view.setTranslationY(next);
        return true;
    }

    /** Springs the view back after the finger lifts. */
    public void release() {
        View view = callback.getView();
        if (view.getTranslationY() != 0) {
            view.animate().translationY(0).setDuration(250).start();
        }
    }
}
