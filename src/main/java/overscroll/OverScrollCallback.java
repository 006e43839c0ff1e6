package overscroll;

import android.view.View;

/**
 * Tells an over-scroll (bounce) decoration which view it works on and whether that view's content
 * sits at its start or end edge, where pulling further starts the bounce.
 */
public abstract class OverScrollCallback {
    public final View target;

    public OverScrollCallback(View target) {
        this.target = target;
    }

    public View getView() {
        return target;
    }

    /** True when the content cannot scroll further towards its start. */
    public abstract boolean isAtStart();

    /** True when the content cannot scroll further towards its end. */
    public abstract boolean isAtEnd();
}
