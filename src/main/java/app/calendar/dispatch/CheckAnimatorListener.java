/*
 * Attached to each set that CheckAnimatorBase.createAnimatorSet builds. It shows the box before a
 * show animation and hides it after a hide. It also clears the box's tag so that animate() stops
 * finding this holder.
 */
package app.calendar.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.calendar.dispatch.CheckBoxAnimations.CheckAnimatorBase;

public final class CheckAnimatorListener extends AnimatorListenerAdapter {
    public final boolean hide;
    public final CheckAnimatorBase holder;

    public CheckAnimatorListener(CheckAnimatorBase checkAnimatorBase, boolean hide) {
        this.holder = checkAnimatorBase;
        this.hide = hide;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.holder.box.setTag(null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        boolean shouldHide = this.hide;
        CheckAnimatorBase checkAnimatorBase = this.holder;
        if (shouldHide) {
            // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled hide still
            // leaves the box INVISIBLE (4).
            checkAnimatorBase.box.setVisibility(4);
        }
        checkAnimatorBase.box.setTag(null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (!this.hide) {
            // The box turns VISIBLE (0) at the start so the alpha fade-in can be seen.
            this.holder.box.setVisibility(0);
        }
    }
}
