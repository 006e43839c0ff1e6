/*
 * Shared ValueAnimator update listener whose int kind, fixed at construction, decides what the
 * target is and what each frame does. Kind 0 copies the animated Integer into the layout width of
 * a CheckAnimatorBase's target view and requests layout. Kind 1 forwards the frame by reflection
 * to a Material ClearTextEndIconDelegate. Every other kind uses the animated Integer as a
 * Drawable's alpha.
 */
package app.calendar.dispatch;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import com.transsion.calendar.widgets.view.list.ListItemView;

import app.calendar.dispatch.CheckBoxAnimations.CheckAnimatorBase;

public final class AnimatorValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorValueUpdater(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CheckAnimatorBase checkAnimatorBase = (CheckAnimatorBase) obj;
                // Dereferencing the holder and the animated value first makes a null in either
                // fail with NullPointerException before the layout params are touched.
                checkAnimatorBase.getClass();
                ((Integer) valueAnimator.getAnimatedValue()).getClass();
                ViewGroup.LayoutParams layoutParams = checkAnimatorBase.target.getLayoutParams();
                layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                checkAnimatorBase.target.requestLayout();
                return;
            case 1:
                // The clear-text end icon's fade; ClearTextEndIconDelegate is package-private in
                // Material 1.9.0, so its own update lambda is called.
                try {
                    Method fade = Class.forName("com.google.android.material.textfield.ClearTextEndIconDelegate")
                            .getDeclaredMethod("lambda$getAlphaAnimator$3", ValueAnimator.class);
                    fade.setAccessible(true);
                    // A reflective failure, such as the method being absent, is rethrown as
                    // IllegalStateException rather than the frame being skipped.
                    fade.invoke(obj, valueAnimator);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            default:
                Drawable drawable = (Drawable) obj;
                int index = ListItemView.DEFAULT_INDEX;
                drawable.setAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
