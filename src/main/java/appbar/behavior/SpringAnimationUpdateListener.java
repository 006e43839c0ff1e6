/*
 * Applies each integer value from the spring animator to the behavior as the current stretch for
 * the stored coordinator and app bar pair.
 */
package appbar.behavior;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SpringAppBarLayoutBehavior;

public final class SpringAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpringAppBarLayoutBehavior behavior;
    public final CoordinatorLayout layout;
    public final AppBarLayout appBarLayout;

    public SpringAnimationUpdateListener(SpringAppBarLayoutBehavior behavior, CoordinatorLayout layout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        behavior.applyStretch(
                this.layout, this.appBarLayout, (int) animation.getAnimatedValue());
    }
}
