// Stand-in for the vendor bottom-sheet widget's PageEnterListener: when a page's enter animation ends or is cancelled, the page is left fully shown.
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import app.animation2.PageFadeAnimator;

public class PageEnterListener extends AnimatorListenerAdapter implements PageFadeAnimator.EndCallback {

    public PageEnterListener() {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View) {
            View page = (View) ((ObjectAnimator) animation).getTarget();
            page.setVisibility(View.VISIBLE);
            page.setAlpha(1f);
        }
    }

    /** Callback of the page fade-in (PageFadeAnimator.fadeIn): the fade itself leaves the page shown at full alpha. */
    @Override
    public void onAnimationDone() {
    }
}
