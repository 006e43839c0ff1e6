/*
 * A FootOperationBar that hides and shows itself with a 150 ms alpha fade. Its own showing and
 * animating flags are kept in step with the parent's private mShow and mAnim fields, which are set
 * by name through r0_2.C. i fades out, q fades in, and o makes the bar visible at once when passed
 * true. A fade starts only when the bar is idle in the opposite state; otherwise visibility is
 * switched immediately. Each direction first ends a still-running fade in the other direction.
 */
package com.transsion.calendar.widgets.tabs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListPopupWindow;

import androidx.datastore.preferences.protobuf.r0_2;

import com.transsion.widgetslib.widget.FootOperationBar;

import app.anim2.BezierInterpolator;

public class CustomFootOperationBar extends FootOperationBar {
    /**
     * Whether the bar is shown or is fading toward shown. While animating is true, neither i nor q
     * starts a new fade.
     */
    public boolean showing = false;
    public boolean animating = false;

    /**
     * The animators are kept so that the opposite transition can end one that is still running.
     */
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;

    public CustomFootOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void i() {
        // end() jumps the show fade to alpha 1 and fires its listener before the hide logic runs.
        if ((showAnimator != null) && showAnimator.isRunning()) {
            showAnimator.end();
        }
        // Only a shown, idle bar fades out. A bar that is already hidden or mid-fade drops
        // straight to GONE.
        if (showing && !animating) {
            // The parent's popup and "more" view are private, so they are reached by reflection
            ListPopupWindow popup = (ListPopupWindow) r0_2.u(this, "mPopup");
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            View moreView = (View) r0_2.u(this, "mMoreView");
            if (moreView != null) {
                moreView.setEnabled(false);
            }
            showing = false;
            animating = true;
            r0_2.C("mAnim", this, true);
            r0_2.C("mShow", this, false);

            // The alpha goes 1 to 0 over 150 ms on the same Bezier curve as the show fade.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.f, 0.f});
            animator.setInterpolator(new BezierInterpolator(0.33f, 0.66f));
            animator.setDuration(150);
            animator.addListener(new footbar.HideAnimatorListener(this));
            animator.start();
            hideAnimator = animator;
        } else {
            showing = false;
            setVisibility(View.GONE);
            r0_2.C("mShow", this, showing);
        }
    }

    @Override
    public final void o(boolean anim) {
        // A false argument only stores the value. Neither visibility, the flags nor alpha change,
        // and no fade runs.
        this.f = anim;
        if (this.f) {
            r0_2.C("mShow", this, true);
            showing = true;
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void q() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        // Only a hidden, idle bar fades in, with alpha going from 0 to 1.
        if (!showing && !animating) {
            showing = true;
            animating = true;
            r0_2.C("mShow", this, true);
            r0_2.C("mAnim", this, true);

            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.f, 1.f});
            animator.setInterpolator(new BezierInterpolator(0.33f, 0.66f));
            animator.setDuration(150);
            animator.addListener(new footbar.ShowAnimatorListener(this));
            animator.start();
            showAnimator = animator;
        } else {
            // If the bar is already showing or mid-fade, it becomes VISIBLE immediately and its
            // alpha is left as it is.
            showing = true;
            setVisibility(View.VISIBLE);
            r0_2.C("mShow", this, showing);
        }

    }

}
