/*
 * Keeps a view visually in place when window insets change, then slides it to its new layout
 * position. onPrepare records the view's on-screen Y before the change. onStart reads the new Y
 * and translates the view back by the difference. onProgress interpolates that offset toward 0 as
 * the matching animation advances, and onEnd clears the translation.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import app.motion.AnimationMath;

import java.util.List;

public final class ViewTranslationCallback extends WindowInsetsAnimationCompat.Callback {
    public final View view;

    public int startY;
    public int translationY;
    /**
     * One reused buffer for getLocationOnScreen, so the callbacks allocate no array.
     */
    public final int[] screenLocation = new int[2];

    public ViewTranslationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        this.view.setTranslationY(0);
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        view.getLocationOnScreen(screenLocation);
        startY = screenLocation[1];
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets,
            List<WindowInsetsAnimationCompat> runningAnims) {
        for (WindowInsetsAnimationCompat anim : runningAnims) {
            // Only the first running animation whose mask has bit 8 moves the view; the loop
            // breaks after it.
            if ((anim.getTypeMask() & 8) == 0) {
                continue;
            }

            // The stored offset is interpolated toward 0 by the animation's interpolated fraction,
            // so the view reaches its laid-out position as the animation ends.
            float translationY = AnimationMath.lerp(this.translationY, anim.getInterpolatedFraction(), 0);
            view.setTranslationY(translationY);
            break;
        }
        return insets;
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
            WindowInsetsAnimationCompat.BoundsCompat bounds) {
        // offset the view back to where it was before the insets changed
        view.getLocationOnScreen(screenLocation);
        int y = screenLocation[1];
        // For example, if onPrepare saw Y=800 and the new layout puts the view at Y=500,
        // translationY is 300, which draws the view back at 800.
        translationY = startY - y;
        view.setTranslationY(translationY);
        return bounds;
    }
}
