/*
 * Animator callback used when a FootOperationBar is shown. The bar is made visible as the
 * animation starts, so it is drawn while animating in. When the animation finishes, the bar's
 * static end handler runs.
 */
package app.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Animation listener that shows the operation bar
 */
public final class FootAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The same bar is made visible and passed to the end handler.
     */
    private final FootOperationBar bar;

    public FootAnimatorListener(FootOperationBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FootOperationBar.handleShowAnimationEnd(bar);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        bar.setVisibility(View.VISIBLE);
    }
}
