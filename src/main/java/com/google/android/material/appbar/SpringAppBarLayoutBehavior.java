/*
 * Gives an AppBarLayout an elastic overscroll: when a nested scroll pulls down past the fully
 * expanded position, the bar is made taller than its measured height instead of stopping, and it
 * settles back afterwards. Scroll input from onNestedScroll and from the base class's
 * setHeaderTopBottomOffset both go through consumeScrollWithSpring, which first eats into any
 * current stretch, then moves the offset within its range, and hands overscroll at the top to
 * flingStretch. applyStretch is the single place that changes the layout height, and it works from
 * baseHeight, which onMeasureChild fills in. Three animations share the offset and stretchAmount
 * state: a spring that snaps the offset after a fling, a value animator that runs the stretch back
 * to zero, and one that extends it during a fling; starting a nested scroll cancels the latter
 * two.
 */
package com.google.android.material.appbar;

import app.math.Interpolation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import appbar.behavior.SpringAnimationEndListener;
import appbar.behavior.SpringAnimationUpdateListener;
import behavior.SpringUpdateListener;

import java.util.List;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class SpringAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Measured once in onMeasureChild and stays 0 until the bar has a non-zero height; while it is
     * 0, every height comparison against it passes.
     */
    public int baseHeight;
    /**
     * Gap between the logical offset and the interpolated offset actually applied to the view;
     * reset to 0 when a scroll falls outside the offset range.
     */
    public int baseOffset;
    /**
     * Extra pixels currently added on top of baseHeight; written only by applyStretch, so never
     * negative.
     */
    public int stretchAmount;
    /**
     * When false, onStartNestedScroll rejects every nested scroll, so nested scrolling neither
     * moves nor stretches the bar.
     */
    public boolean springEnabled = true;
    /**
     * Overdamped spring used by snapToChildIfNeeded; built on first use and retargeted afterwards.
     */
    public SpringAnimation springAnimation;
    /**
     * Grows the stretch during a fling; set back to null when a nested scroll starts or a fling
     * scroll stops.
     */
    public ValueAnimator springAnimator;
    /**
     * Runs stretchAmount back to 0; created lazily and reused.
     */
    public ValueAnimator stretchAnimator;

    public SpringAppBarLayoutBehavior() {
    }

    public SpringAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final int getTopBottomOffsetForScrollingSibling() {
        // Adds baseOffset, which consumeScrollWithSpring sets to the gap between the requested
        // offset and the interpolated offset handed to setTopAndBottomOffset().
        return getTopAndBottomOffset() + this.baseOffset;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout view, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int i, int i2, int[] consumed) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // Only negative unconsumed scroll, which pulls past the top, is handled; the requested
        // offset is the current offset minus it, so offset 0 with i = -30 asks for 30, which
        // becomes stretch. Positive leftovers and dyConsumed are ignored, and i2 is the nested
        // scroll type that flingStretch checks for 1.
        if (i < 0) {
            consumed[1] = consumeScrollWithSpring(coordinatorLayout, appBarLayout, getTopBottomOffsetForScrollingSibling() - i, -appBarLayout.getDownNestedScrollRange(), 0, i2);
        }
    }

    @Override
    public final void onFlingFinished(CoordinatorLayout coordinatorLayout, AppBarLayout view) {
        // Ending a fling also relaxes any stretch, because snapToChildIfNeeded always finishes
        // with animateStretchToZero.
        snapToChildIfNeeded(coordinatorLayout, (AppBarLayout) view);
    }

    /**
     * Finds the child whose span contains the current scroll position and, if it has both the
     * scroll and snap flags (17), springs the offset to the nearer of that child's two edges.
     */
    public final void snapToChildIfNeeded(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        int i;
        AppBarLayout appBarLayout2 = appBarLayout;
        int currentOffset = getTopBottomOffsetForScrollingSibling();
        int childCount = appBarLayout2.getChildCount();
        int i2 = 0;
        // -currentOffset is how far the bar has scrolled up, so a child with top 0 and bottom 200
        // matches offsets 0 through -200; i2 becomes -1 when no child matches.
        while (true) {
            if (i2 >= childCount) {
                i2 = -1;
                break;
            }
            View childAt = appBarLayout2.getChildAt(i2);
            int top = childAt.getTop();
            int i3 = -currentOffset;
            if (top <= i3 && childAt.getBottom() >= i3) {
                break;
            }
            i2++;
        }
        if (!(i2 < 0)) {
            View childAt2 = appBarLayout2.getChildAt(i2);
            int i5 = ((AppBarLayout.LayoutParams) childAt2.getLayoutParams()).getScrollFlags();
            if ((i5 & 17) == 17) {
                // i6 is the expanded edge and i7 the collapsed edge, both as negative offsets.
                int i6 = -childAt2.getTop();
                int i7 = -childAt2.getBottom();
                if (i2 == appBarLayout2.getChildCount() - 1) {
                    // The last child's collapsed edge stops short by the top inset.
                    i7 += appBarLayout.getTopInset();
                }
                boolean z = (i5 & 2) == 2;
                // With exit-until-collapsed (2) the collapsed edge keeps the child's minimum
                // height; with enter-always (5 is 4 plus the scroll flag) the minimum-height line
                // splits the range and the half holding the offset becomes the snap pair.
                if (z) {
                    i7 += ViewCompat.getMinimumHeight(childAt2);
                } else if ((i5 & 5) == 5) {
                    int minimumHeight = ViewCompat.getMinimumHeight(childAt2) + i7;
                    if (currentOffset < minimumHeight) {
                        i6 = minimumHeight;
                    } else {
                        i7 = minimumHeight;
                    }
                }
                // Edges 0 and -200 give a midpoint of -100: offset -120 snaps to -200, offset -80
                // snaps back to 0.
                if (currentOffset < (i7 + i6) / 2) {
                    i6 = i7;
                }
                // Clamps to [-totalScrollRange, 0], so a target of -200 with a total range of 150
                // becomes -150.
                int totalScrollRange = -appBarLayout.getTotalScrollRange();
                if (i6 < totalScrollRange) {
                    i = totalScrollRange;
                } else {
                    i = i6 > 0 ? 0 : i6;
                }
                int abs = Math.abs(getTopBottomOffsetForScrollingSibling() - i);
                float abs2 = Math.abs(0.0f);
                if (abs2 > 0.0f) {
                    Math.round((((float) abs) / abs2) * 1000.0f);
                } else {
                    appBarLayout.getHeight();
                }
                int currentOffset2 = getTopBottomOffsetForScrollingSibling();
                // Already on target: only a spring still running is stopped, so it cannot drag the
                // offset away.
                if (currentOffset2 == i) {
                    DynamicAnimation dynamicAnimation = this.springAnimation;
                    if (dynamicAnimation != null && dynamicAnimation.isRunning()) {
                        dynamicAnimation.cancel();
                    }
                } else {
                    DynamicAnimation dynamicAnimation2 = this.springAnimation;
                    // A spring is built only when none exists yet and is started either way; the
                    // target i goes into the SpringForce and the start value is the current offset.
                    if (dynamicAnimation2 == null) {
                        SpringForce bounceConfig = new SpringForce(i);
                        // A damping ratio above 1 makes the spring overdamped, so the offset
                        // approaches the target without overshooting.
                        bounceConfig.setDampingRatio(1.5f);
                        bounceConfig.setStiffness(150.0f);
                        FloatValueHolder springValue = new FloatValueHolder();
                        this.springAnimation = new SpringAnimation(springValue);
                        SpringAnimation springAnimation2 = this.springAnimation;
                        springAnimation2.setSpring(bounceConfig);
                        springAnimation2.setStartValue(currentOffset2);
                        springAnimation2.addUpdateListener(new SpringUpdateListener(this, coordinatorLayout, appBarLayout, springValue));
                        this.springAnimation.start();
                    } else {
                        // Cancelling, retargeting and restarting from the current offset lets a
                        // new snap replace one in flight.
                        dynamicAnimation2.cancel();
                        this.springAnimation.getSpring().setFinalPosition(i);
                        this.springAnimation.setStartValue(currentOffset2);
                        this.springAnimation.start();
                    }
                }
            }
        }
        // Runs even when no child matched or nothing snapped.
        animateStretchToZero(coordinatorLayout, appBarLayout);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int i, int i2, int i3, int heightUsed) {
        boolean onLayoutChild = super.onMeasureChild(coordinatorLayout, appBarLayout, i, i2, i3, heightUsed);
        // Computed only the first time the bar has real height; after that a non-zero baseHeight
        // is never recalculated.
        if (this.baseHeight == 0 && appBarLayout.getHeight() != 0) {
            int childCount = appBarLayout.getChildCount();
            int i4 = 0;
            for (int i5 = 0; i5 < childCount; i5++) {
                View childAt = appBarLayout.getChildAt(i5);
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
                // Each child's top and bottom margins and measured height are passed to
                // Interpolation.accumulateHeight together with the running total.
                i4 = Interpolation.accumulateHeight(layoutParams.topMargin, layoutParams.bottomMargin, childAt.getMeasuredHeight(), i4);
            }
            // A negative total is clamped to 0, which leaves baseHeight at 0 and repeats the
            // calculation on the next measure.
            this.baseHeight = Math.max(0, i4);
        }
        return onLayoutChild;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, View view2, int i, int i2) {
        if (!this.springEnabled) {
            return false;
        }
        boolean onStartNestedScroll = super.onStartNestedScroll(coordinatorLayout, appBarLayout, view, view2, i, i2);
        // Only an accepted scroll stops a return-to-zero stretch, so the finger takes over from
        // the animation.
        if (onStartNestedScroll) {
            ValueAnimator valueAnimator = this.stretchAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.stretchAnimator.cancel();
            }
        }
        // The fling animator is dropped whether or not the scroll is accepted, so the next fling
        // builds a fresh one.
        ValueAnimator valueAnimator2 = this.springAnimator;
        if (valueAnimator2 != null) {
            if (valueAnimator2.isRunning()) {
                this.springAnimator.cancel();
            }
            this.springAnimator = null;
        }
        return onStartNestedScroll;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int i) {
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, view, i);
        // Type 1 is the non-touch (fling) nested scroll type; when it stops, the fling animator is
        // cancelled and dropped.
        if (i == 1) {
            ValueAnimator valueAnimator = this.springAnimator;
            if (valueAnimator != null) {
                if (valueAnimator.isRunning()) {
                    this.springAnimator.cancel();
                }
                this.springAnimator = null;
            }
        }
        // Any stretch left when a scroll stops is animated back.
        if (this.stretchAmount > 0) {
            animateStretchToZero(coordinatorLayout, appBarLayout);
        }
    }

    @Override
    public final int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int i, int i2, int i3) {
        // Passing type -1, which is never 1, sends any overscroll from here to the direct
        // one-third stretch in flingStretch instead of the fling animator.
        return consumeScrollWithSpring(coordinatorLayout, appBarLayout, i, i2, i3, -1);
    }

    /**
     * Moves the offset toward i, clamped to [i2, i3], after first handling stretch, and returns
     * the old offset minus the new one; i4 is the nested scroll type.
     */
    public final int consumeScrollWithSpring(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int i, int i2, int i3, int i4) {
        int i5;
        int i6;
        int i7;
        int i8 = i;
        int currentOffset = getTopBottomOffsetForScrollingSibling();
        // With a stretch and a negative request, the scroll first shrinks the stretch: stretch 30
        // and i = -10 give i9 = 20, so stretch drops to 20; i = -50 gives i9 = -20, so stretch
        // goes to 0.
        if (this.stretchAmount == 0 || i8 >= 0) {
            i6 = i8;
            i5 = 0;
        } else {
            int i9 = this.stretchAmount + i8;
            int i10 = 0;
            if (i9 < 0) {
                i7 = i9;
            } else {
                i10 = i9;
                i7 = i8;
            }
            ValueAnimator valueAnimator = this.stretchAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.stretchAnimator.cancel();
            }
            applyStretch(coordinatorLayout, appBarLayout, i10);
            // Reports the offset minus i as consumed and returns without moving the offset.
            i5 = getTopBottomOffsetForScrollingSibling() - i;
            if (i10 >= 0) {
                return i5;
            }
            i6 = i7;
        }
        // Still stretched, at or above base height and asked to move further down: the input
        // extends the stretch instead of the offset.
        if (this.stretchAmount > 0 && appBarLayout.getHeight() >= this.baseHeight && i6 > 0) {
            return flingStretch(coordinatorLayout, appBarLayout, i4, i);
        }
        // The offset moves only when a non-zero minimum is given and the current offset is already
        // in range; otherwise baseOffset is reset and nothing more is consumed.
        if (i2 != 0 && currentOffset >= i2 && currentOffset <= i3) {
            // Clamps the target, so range [-200, 0] with i6 = 40 gives 0.
            int i11 = i2;
            if (i6 >= i11) {
                i11 = i6;
                if (i6 > i3) {
                    i11 = i3;
                }
            }
            if (currentOffset == i11) {
                // Pinned at the maximum, the request is overscroll and becomes stretch; pinned at
                // the minimum nothing more is consumed.
                return currentOffset != i2 ? flingStretch(coordinatorLayout, appBarLayout, i4, i) : i5;
            } else {
                // Offset after applying the scroll interpolator of the child at the target offset, if any
                int interpolatedOffset;
                interpolate:
                {
                    // Only when appBarLayout.hasChildWithInterpolator() is true does the offset pass through the
                    // interpolator of the child containing it.
                    if (appBarLayout.hasChildWithInterpolator()) {
                        int abs = Math.abs(i11);
                        int childCount = appBarLayout.getChildCount();
                        for (int i12 = 0; i12 < childCount; i12++) {
                            View childAt = appBarLayout.getChildAt(i12);
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
                            TimeInterpolator timeInterpolator = layoutParams.getScrollInterpolator();
                            // The search stops at the first child spanning the target; if that
                            // child has no interpolator or its range is not positive, the plain
                            // offset is used.
                            if (abs >= childAt.getTop() && abs <= childAt.getBottom()) {
                                if (timeInterpolator != null) {
                                    int i13 = layoutParams.getScrollFlags();
                                    int scrollRange;
                                    if ((i13 & 1) != 0) {
                                        // Scroll range is the child's height plus margins, less
                                        // its minimum height with exit-until-collapsed (2) and
                                        // less the top inset if it fits system windows; children
                                        // without the scroll flag get 0.
                                        scrollRange = childAt.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin + 0;
                                        if ((i13 & 2) != 0) {
                                            scrollRange -= ViewCompat.getMinimumHeight(childAt);
                                        }
                                    } else {
                                        scrollRange = 0;
                                    }
                                    if (ViewCompat.getFitsSystemWindows(childAt)) {
                                        scrollRange -= appBarLayout.getTopInset();
                                    }
                                    if (scrollRange > 0) {
                                        // Child top 0, range 200 and target -100 give a fraction
                                        // of 0.5; if the interpolator returns 0.25, the result is
                                        // (0 + 50) * -1 = -50.
                                        interpolatedOffset = (childAt.getTop() + Math.round(timeInterpolator.getInterpolation(((float) (abs - childAt.getTop())) / ((float) scrollRange)) * ((float) scrollRange))) * Integer.signum(i11);
                                        break interpolate;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    interpolatedOffset = i11;
                }
                boolean applyOffset = setTopAndBottomOffset(interpolatedOffset);
                // Consumed amount is old minus new, so moving from 0 to -30 returns 30.
                int currentOffset2 = currentOffset - i11;
                // In the example above baseOffset becomes -50, so
                // getTopBottomOffsetForScrollingSibling still reports -100 while the view sits at
                // -50.
                this.baseOffset = i11 - interpolatedOffset;
                // Even when the applied offset did not change, dependents are notified because
                // baseOffset may have.
                if (!applyOffset && appBarLayout.hasChildWithInterpolator()) {
                    coordinatorLayout.dispatchDependentViewsChanged(appBarLayout);
                }
                appBarLayout.onOffsetChanged(getTopAndBottomOffset());
                // -1 when collapsing (new offset below the old one), 1 when expanding.
                int i14 = i11 < currentOffset ? -1 : 1;
                int abs2 = Math.abs(i11);
                int childCount2 = appBarLayout.getChildCount();
                int i15 = 0;
                View childAt2;
                while (true) {
                    if (i15 >= childCount2) {
                        childAt2 = null;
                        break;
                    }
                    childAt2 = appBarLayout.getChildAt(i15);
                    if (abs2 >= childAt2.getTop() && abs2 <= childAt2.getBottom()) {
                        break;
                    }
                    i15++;
                }
                if (childAt2 != null) {
                    int i16 = ((AppBarLayout.LayoutParams) childAt2.getLayoutParams()).getScrollFlags();
                    boolean z2 = false;
                    if ((i16 & 1) != 0) {
                        int minimumHeight = ViewCompat.getMinimumHeight(childAt2);
                        // Lifted once the scrolled distance reaches the child's bottom less its
                        // minimum height and the top inset, checked when expanding with an
                        // enter-always flag (4 or 8) or otherwise with exit-until-collapsed (2);
                        // bottom 200, minimum 56 and no inset lift from offset -144.
                        if (i14 > 0 && (i16 & 12) != 0) {
                            z2 = (-i11) >= (childAt2.getBottom() - minimumHeight) - appBarLayout.getTopInset();
                        } else if ((i16 & 2) != 0) {
                            z2 = (-i11) >= (childAt2.getBottom() - minimumHeight) - appBarLayout.getTopInset();
                        }
                    }
                    // Only when the lifted state actually changes: if the first dependent with a
                    // ScrollingViewBehavior overlaps the bar (overlayTop non-zero), drawables jump
                    // to their new state instead of animating.
                    if (appBarLayout.setLiftedState(z2)) {
                        List dependencies = coordinatorLayout.getDependents(appBarLayout);
                        boolean z3 = false;
                        int i17 = 0;
                        int size = dependencies.size();
                        while (i17 < size) {
                            View view = (View) dependencies.get(i17);
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
                            if (behavior instanceof AppBarLayout.ScrollingViewBehavior) {
                                if (((AppBarLayout.ScrollingViewBehavior) behavior).getOverlayTop() != 0) {
                                    z3 = true;
                                }
                                break;
                            }
                            i17++;
                        }
                        if (z3) {
                            appBarLayout.jumpDrawablesToCurrentState();
                        }
                    }
                }
                return currentOffset2;
            }
        } else {
            // Out of range or no minimum: the offset is left alone and only any stretch
            // consumption, else 0, is returned.
            this.baseOffset = 0;
            return i5;
        }
    }

    /**
     * Animates stretchAmount down to 0 over 200 ms with deceleration, pushing each frame through
     * applyStretch.
     */
    public final void animateStretchToZero(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        ValueAnimator valueAnimator = this.stretchAnimator;
        // Created once, with its listener bound to the layouts passed on that first call; later
        // calls reuse them.
        if (valueAnimator == null) {
            this.stretchAnimator = new ValueAnimator();
            this.stretchAnimator.setDuration(200);
            this.stretchAnimator.setInterpolator(new DecelerateInterpolator());
            final CoordinatorLayout coordinatorLayout2 = coordinatorLayout;
            final AppBarLayout appBarLayout2 = appBarLayout;
            this.stretchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    SpringAppBarLayoutBehavior.this.applyStretch(coordinatorLayout2, appBarLayout2, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
            });
        } else if (valueAnimator.isRunning()) {
            this.stretchAnimator.cancel();
        }
        // Starts from the current stretch, so a restarted animation continues from wherever it
        // was; with stretchAmount 0 it animates 0 to 0.
        this.stretchAnimator.setIntValues(new int[]{this.stretchAmount, 0});
        this.stretchAnimator.start();
    }

    /**
     * For non-fling input (type not 1) or a bar shorter than base height, one third of i2 is added
     * to the stretch: at offset 0 a request of 30 adds 10 pixels and returns 0 - 30 = -30.
     */
    public final int flingStretch(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int i, int i2) {
        if (appBarLayout.getHeight() < this.baseHeight || i != 1) {
            int i3 = (i2 / 3) + this.stretchAmount;
            ValueAnimator valueAnimator = this.stretchAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.stretchAnimator.cancel();
            }
            applyStretch(coordinatorLayout, appBarLayout, i3);
            return getTopBottomOffsetForScrollingSibling() - i2;
        }
        // A fling starts at most one animator until springAnimator is cleared by
        // onStartNestedScroll or a stopped fling; it runs the stretch from its current value to
        // i2, capped at 1.5 times baseHeight (300 for a base of 200).
        if (this.springAnimator == null) {
            if (this.springAnimator == null) {
                this.springAnimator = new ValueAnimator();
                this.springAnimator.setDuration(200);
                this.springAnimator.setInterpolator(new DecelerateInterpolator());
                this.springAnimator.addUpdateListener(new SpringAnimationUpdateListener(this, coordinatorLayout, appBarLayout));
                this.springAnimator.addListener(new SpringAnimationEndListener(this, coordinatorLayout, appBarLayout));
            } else if (this.springAnimator.isRunning()) {
                this.springAnimator.cancel();
            }
            this.springAnimator.setIntValues(new int[]{this.stretchAmount, Math.min((this.baseHeight * 3) / 2, i2)});
            this.springAnimator.start();
        }
        // Returns i2 unchanged as the consumed amount.
        return i2;
    }

    // Stretches the app bar by making it taller than its measured base height
    public final void applyStretch(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int i) {
        // Ignored while the bar is shorter than baseHeight or for a negative value; otherwise the
        // height becomes baseHeight plus i, e.g. 200 + 30 = 230, and dependent views are told to
        // follow.
        if (appBarLayout.getHeight() >= this.baseHeight && i >= 0) {
            this.stretchAmount = i;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            layoutParams.height = this.baseHeight + i;
            appBarLayout.setLayoutParams(layoutParams);
            coordinatorLayout.dispatchDependentViewsChanged(appBarLayout);
        }
    }
}
