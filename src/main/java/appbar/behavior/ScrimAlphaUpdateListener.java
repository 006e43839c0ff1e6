/*
 * Forwards each integer value from an animator to a CollapsingToolbarLayout's scrim alpha. It does
 * so by reflection, and any reflection failure is rethrown unchecked.
 */
package appbar.behavior;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ScrimAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CollapsingToolbarLayout layout;

    public ScrimAlphaUpdateListener(CollapsingToolbarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws.
        setScrimAlpha(layout, (Integer) valueAnimator.getAnimatedValue());
    }

    // CollapsingToolbarLayout.setScrimAlpha is package-private in Material 1.9.0, so it is reached
    // through reflection.
    private static void setScrimAlpha(CollapsingToolbarLayout layout, int alpha) {
        try {
            // The method is looked up again on every animation frame.
            Method method = CollapsingToolbarLayout.class.getDeclaredMethod("setScrimAlpha", int.class);
            method.setAccessible(true);
            method.invoke(layout, alpha);
        } catch (ReflectiveOperationException e) {
            // A lookup or call failure becomes an IllegalStateException on the animation frame.
            throw new IllegalStateException(e);
        }
    }
}
