package ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round-corner list backgrounds with a press effect: either a ripple drawable (createBackground) or
 * a press overlay drawn by hand (drawPressEffect) that fades in on touch and out on release.
 */
public class OSRoundCornerRippleDrawable {
    /** Press colours by style: 0 on a dark background, 1 on a light one. */
    private static final int[] PRESS_COLORS = {0x1FFFFFFF, 0x14000000};

    public final Context context;
    public final float cornerRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int pressColor = PRESS_COLORS[1];
    public boolean pressed;
    public boolean pressAnimating;
    public float pressAlpha;
    public View target;
    public ValueAnimator animator;
    /** The last background made by createBackground, whose ripple follows setDrawablePress. */
    public RippleDrawable background;

    public OSRoundCornerRippleDrawable(Context context) {
        this.context = context;
        this.cornerRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A transparent round-corner background whose ripple has the press colour of the style.
     * Shape 0 has square corners, any other shape round ones; a bordered background gets a hairline.
     */
    public Drawable createBackground(int shape, int style, boolean bordered) {
        pressColor = PRESS_COLORS[style == 0 ? 0 : 1];
        GradientDrawable content = new GradientDrawable();
        content.setColor(Color.TRANSPARENT);
        content.setCornerRadius(shape == 0 ? 0 : cornerRadius);
        if (bordered) {
            content.setStroke(1, pressColor);
        }
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(shape == 0 ? 0 : cornerRadius);
        background = new RippleDrawable(ColorStateList.valueOf(pressColor), content, mask);
        return background;
    }

    /** Sets the press colour of the ripple and of the hand-drawn overlay. */
    public void setDrawablePress(int color) {
        if (pressColor == color) {
            return;
        }
        pressColor = color;
        if (background != null) {
            background.setColor(ColorStateList.valueOf(color));
        }
    }

    /** Draws the press overlay over the view's bounds at the current fade. */
    public void drawPressEffect(Canvas canvas, View view, int style) {
        target = view;
        if (pressAlpha <= 0f) {
            return;
        }
        paint.setColor(pressColor);
        paint.setAlpha((int) (Color.alpha(pressColor) * pressAlpha));
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                animateTo(1f, 100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(250);
                break;
            default:
                break;
        }
    }

    /** Fades the press overlay out over the given milliseconds. */
    public void release(long duration) {
        pressed = false;
        animateTo(0f, duration);
    }

    private void animateTo(float alpha, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pressAlpha, alpha);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            pressAlpha = (float) animation.getAnimatedValue();
            pressAnimating = animation.getAnimatedFraction() < 1f;
            if (target != null) {
                target.invalidate();
            }
        });
        pressAnimating = true;
        animator.start();
    }
}
