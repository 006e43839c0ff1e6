/*
 * Sends each update from a ValueAnimator to one target, with kind choosing how. Each case casts
 * target without checking, so kind must match the target's type.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects an Integer colour as the animated value. A null drawable, such as
                // a non-vector tab icon, makes the tick do nothing.
                Drawable drawable = (VectorDrawable) this.target;
                int color = (Integer) valueAnimator.getAnimatedValue();
                if (drawable != null) {
                    drawable.setTint(color);
                }
                return;
            }
            // The animated value must be a Float. For example, 0.5 becomes alpha (int) 127.5 = 127
            // on owner.j, and the raw fraction is stored in owner.x.
            case 1: {
                g5.b_2 owner = (g5.b_2) this.target;
                ColorDrawable sharedDrawable = g5.b_2.z;
                float fraction = (Float) valueAnimator.getAnimatedValue();
                owner.j.setAlpha((int) (255.0F * fraction));
                owner.x = fraction;
                return;
            }
            // Any other kind reads the animator's own fraction rather than its animated value.
            default:
                ((androidx.appcompat.graphics.drawable.DrawerArrowDrawable) this.target).setProgress(valueAnimator.getAnimatedFraction());
                return;
        }
    }
}
