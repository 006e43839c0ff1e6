package appbar.behavior;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ScrimAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CollapsingToolbarLayout layout;

    public ScrimAlphaUpdateListener(CollapsingToolbarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Integer values; a float animator fails this cast with
        // ClassCastException.
        layout.setScrimAlpha((Integer) valueAnimator.getAnimatedValue());
    }
}
