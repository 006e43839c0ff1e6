/*
 * Ties a spring animation to an app bar. The spring writes its position into the FloatValueHolder,
 * and on each frame this listener reads that value and passes it to the behavior's
 * consumeScrollWithSpring for the given coordinator layout and app bar.
 */
package behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SpringAppBarLayoutBehavior;

public final class SpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final SpringAppBarLayoutBehavior behavior;
    public final CoordinatorLayout layout;
    public final AppBarLayout appBarLayout;
    public final FloatValueHolder springValue;

    public SpringUpdateListener(SpringAppBarLayoutBehavior behavior, CoordinatorLayout layout, AppBarLayout appBarLayout, FloatValueHolder springValue) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBarLayout = appBarLayout;
        this.springValue = springValue;
    }

    /**
     * The offset is read from the holder, not from the value argument, and the cast drops the
     * fraction toward zero: 12.7 gives 12 and -12.7 gives -12.
     */
    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        // Each spring frame moves the app bar to the spring's current value, unbounded, as
        // setHeaderTopBottomOffset(parent, header, offset) does.
        behavior.consumeScrollWithSpring(
                this.layout, this.appBarLayout, (int) springValue.getValue(), Integer.MIN_VALUE, Integer.MAX_VALUE, -1);
    }
}
