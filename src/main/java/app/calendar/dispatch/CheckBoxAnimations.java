/*
 * Fades a CheckBox (the box) in or out while animating the layout widths of the box and a
 * neighbouring target view. CheckedAnimator builds the hiding set and UncheckedAnimator the
 * showing set, both through CheckAnimatorBase.createAnimatorSet. animate() coordinates the holders
 * that share one box through the box's View tag: it skips when a same-kind holder is running,
 * cancels a running holder of the other kind, and then tags the box with itself.
 * CheckAnimatorListener clears that tag when a set ends or is cancelled. start() only replaces
 * this holder's own animator and never writes the tag.
 */
package app.calendar.dispatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.anim2.BezierInterpolator;
import app.util.AppUtils;

public final class CheckBoxAnimations {
    public static final BezierInterpolator ENTER_INTERPOLATOR = new BezierInterpolator(0.75f, 0.67f);
    public static final BezierInterpolator EXIT_INTERPOLATOR = new BezierInterpolator(0.2f, 0.1f);

    public static final class CheckedAnimator extends CheckAnimatorBase {
        @Override
        public final boolean isSameKindRunning(CheckAnimatorBase checkAnimatorBase) {
            // This tests the holder found in the box's tag, not this one. It is true only when
            // that holder is also a CheckedAnimator and its animator is still running.
            return (checkAnimatorBase instanceof CheckedAnimator) && checkAnimatorBase.currentAnimator != null && checkAnimatorBase.currentAnimator.isRunning();
        }

        @Override
        public final AnimatorSet createAnimator() {
            return createAnimatorSet(this.box.getContext(), true);
        }

        public CheckedAnimator(CheckBox checkBox, View view) {
            super(checkBox, view);
        }
    }

    public static final class UncheckedAnimator extends CheckAnimatorBase {
        @Override
        public final boolean isSameKindRunning(CheckAnimatorBase checkAnimatorBase) {
            return (checkAnimatorBase instanceof UncheckedAnimator) && checkAnimatorBase.currentAnimator != null && checkAnimatorBase.currentAnimator.isRunning();
        }

        @Override
        public final AnimatorSet createAnimator() {
            return createAnimatorSet(this.box.getContext(), false);
        }

        public UncheckedAnimator(CheckBox checkBox, View view) {
            super(checkBox, view);
        }
    }

    public abstract static class CheckAnimatorBase {
        /**
         * The set last started by animate() or start(). It stays in place after finishing, so
         * readers check isRunning().
         */
        public Animator currentAnimator;
        /**
         * This is always false, so createAnimatorSet always uses the 300 ms duration.
         */
        public final boolean instant = false;
        public final View box;
        public final View target;

        public CheckAnimatorBase(CheckBox checkBox, View view) {
            this.box = checkBox;
            this.target = view;
        }

        public abstract AnimatorSet createAnimator();

        /** Starts this kind's animation, replacing the one started last. */
        public final void start() {
            // A null set means the box is already at the end alpha, so the previous animator, if
            // any, keeps running.
            AnimatorSet set = createAnimator();
            if (set == null) {
                return;
            }
            if (currentAnimator != null && currentAnimator.isRunning()) {
                currentAnimator.cancel();
            }
            currentAnimator = set;
            set.start();
        }

        public final AnimatorSet createAnimatorSet(Context context, boolean hide) {
            boolean isInstant = this.instant;
            int duration = isInstant ? 0 : 300;
            View targetView = this.target;
            View boxView = this.box;
            float alpha;
            float endAlpha;
            int boxWidth;
            int boxEndWidth;
            int targetWidth;
            int targetEndWidth;
            if (hide) {
                alpha = boxView.getAlpha();
                boxWidth = boxView.getLayoutParams().width;
                targetWidth = targetView.getLayoutParams().width;
                boxEndWidth = 0;
                endAlpha = 0.0f;
                targetEndWidth = 0;
            } else {
                // A box that is not VISIBLE counts as alpha 0 even if its alpha property is
                // higher, so the fade-in starts from transparent.
                alpha = boxView.getVisibility() == View.VISIBLE ? boxView.getAlpha() : 0.0f;
                boxWidth = boxView.getLayoutParams().width;
                // The show targets are a 24 dp box width and a 14 dp target width, converted to
                // pixels for this context's density.
                boxEndWidth = AppUtils.dpToPxForContext(context, 24.0f);
                targetWidth = targetView.getLayoutParams().width;
                targetEndWidth = AppUtils.dpToPxForContext(context, 14.0f);
                endAlpha = 1.0f;
            }

            // Already at the final alpha, nothing to animate
            if (hide && alpha == 0.0f) {
                return null;
            }
            if (!hide && alpha == 1.0f) {
                return null;
            }

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(boxView, "alpha", new float[]{alpha, endAlpha});
            // Alpha uses ENTER_INTERPOLATOR in both directions, while both width animators use
            // EXIT_INTERPOLATOR.
            BezierInterpolator bezierInterpolator = ENTER_INTERPOLATOR;

            alphaAnimator.setInterpolator(bezierInterpolator);
            alphaAnimator.setDuration((long) duration);
            ValueAnimator boxWidthAnimator = ValueAnimator.ofInt(new int[]{boxWidth, boxEndWidth});
            BezierInterpolator widthInterpolator = EXIT_INTERPOLATOR;
            boxWidthAnimator.setInterpolator(widthInterpolator);
            boxWidthAnimator.setDuration((long) duration);
            // Box width frames go to AnimationUpdateListener kind 0. Target width frames go to
            // AnimatorValueUpdater kind 0, which writes the target's layout width.
            boxWidthAnimator.addUpdateListener(new AnimationUpdateListener(0, this));
            ValueAnimator targetWidthAnimator = ValueAnimator.ofInt(new int[]{targetWidth, targetEndWidth});
            targetWidthAnimator.setInterpolator(widthInterpolator);
            targetWidthAnimator.setDuration((long) duration);
            targetWidthAnimator.addUpdateListener(new AnimatorValueUpdater(0, this));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration((long) duration);
            animatorSet.playTogether(new Animator[]{alphaAnimator, boxWidthAnimator, targetWidthAnimator});
            animatorSet.addListener(new CheckAnimatorListener(this, hide));
            return animatorSet;
        }

        public abstract boolean isSameKindRunning(CheckAnimatorBase checkAnimatorBase);

        public final void animate() {
            Object tag = this.box.getTag();
            if (tag instanceof CheckAnimatorBase) {
                CheckAnimatorBase checkAnimatorBase = (CheckAnimatorBase) tag;

                // The kind that matters belongs to the holder in the tag. A same-kind run in
                // progress is left to finish, and no new set is made.
                boolean isSameKindRunning = isSameKindRunning(checkAnimatorBase);
                boolean running = true;
                if (isSameKindRunning) {
                    return;
                }
                Animator animator = checkAnimatorBase.currentAnimator;
                if (animator == null || !animator.isRunning()) {
                    running = false;
                }
                // A running holder of the other kind is cancelled before the box is re-tagged. Its
                // listener clears the tag during the cancel, which would wipe the new tag if the
                // order were reversed.
                if (running) {
                    Animator runningAnimator = checkAnimatorBase.currentAnimator;
                    if (runningAnimator != null && runningAnimator.isRunning()) {
                        checkAnimatorBase.currentAnimator.cancel();
                    }
                }
            }
            Animator newAnimator = createAnimator();
            if (newAnimator != null) {
                this.currentAnimator = newAnimator;
                this.box.setTag(this);
                newAnimator.start();
            }
        }
    }
}
