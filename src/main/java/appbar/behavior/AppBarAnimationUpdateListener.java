/*
 * Drives an app bar's background transition from a float animator. Each frame sets that value as
 * the progress of the background drawable, and of the status-bar foreground when that is also a
 * ProgressDrawable. It then calls a() on every listener in the layout's E list.
 */
package appbar.behavior;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import appbar.drawable.ProgressDrawable;

public final class AppBarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final ProgressDrawable backgroundDrawable;

    public AppBarAnimationUpdateListener(AppBarLayout appBarLayout, ProgressDrawable backgroundDrawable) {
        this.appBarLayout = appBarLayout;
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float value = (float) valueAnimator.getAnimatedValue();
        backgroundDrawable.setProgress(value);
        Drawable foreground = appBarLayout.getStatusBarForeground();
        // Other foreground drawables are left alone.
        if (foreground instanceof ProgressDrawable) {
            ((ProgressDrawable) foreground).setProgress(value);
        }
        for (AppBarLayout.LiftOnScrollListener listener : (ArrayList<AppBarLayout.LiftOnScrollListener>) appBarLayout.E) {
            listener.a();
        }
    }
}
