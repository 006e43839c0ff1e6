/*
 * Chains the spring stretch animations. When one animation ends with the behavior's stretchAmount
 * still above zero, it asks the behavior to animate the stretch back to zero on the same
 * coordinator and app bar.
 */
package appbar.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SpringAppBarLayoutBehavior;

public final class SpringAnimationEndListener extends AnimatorListenerAdapter {
    public final SpringAppBarLayoutBehavior behavior;
    public final CoordinatorLayout layout;
    public final AppBarLayout appBarLayout;

    public SpringAnimationEndListener(SpringAppBarLayoutBehavior behavior, CoordinatorLayout layout, AppBarLayout appBarLayout) {
        super();
        this.behavior = behavior;
        this.layout = layout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A stretch of zero or less ends the chain, so nothing further is started.
        if (behavior.stretchAmount > 0) {
            behavior.animateStretchToZero(this.layout, this.appBarLayout);
        }
    }
}
