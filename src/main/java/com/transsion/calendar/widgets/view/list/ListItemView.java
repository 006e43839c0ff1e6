/*
 * A list row whose layered background carries a pressed highlight in layer 1, shown on touch and
 * faded out afterwards. The constructor reads the attributes, then builds the background for the
 * current style. buildBackground picks a layer-list drawable and applies per-corner radii.
 * onTouchEvent shows the highlight on down and tracks whether the finger stays inside the row's
 * on-screen bounds. On release it either fades the highlight or, for rows that open a new page,
 * sets fadePending so tryFadeOut fades it once the view becomes visible or the window regains
 * focus; every fade path goes through startFadeOut and its single shared animator.
 */
package com.transsion.calendar.widgets.view.list;

import app.util.AppUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.transsion.calendar.widgets.R;

import app.util2.ResourceHelper;

import app.calendar.dispatch.AnimatorValueUpdater;

public class ListItemView extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;

    private static final int BACKGROUND_STYLE_RECT = 0;
    private static final int BACKGROUND_STYLE_TOP = 2;
    private static final int BACKGROUND_STYLE_BOTTOM = 3;

    /**
     * When false, onTouchEvent hands every event straight to RelativeLayout and no highlight is
     * drawn.
     */
    public final boolean showPressDrawable;
    /**
     * When true, a completed tap leaves the highlight on until visibility or focus returns; while
     * false, tryFadeOut does nothing.
     */
    public boolean openNewPage;
    public boolean pressed;
    /**
     * Set by a pressed ACTION_UP and cleared when the fade animator ends or is cancelled.
     */
    public boolean fadePending;
    public final int cornerRadius;
    public ValueAnimator animator;
    /**
     * The value 1 matches none of the named styles, so buildBackground takes its fully rounded
     * default branch.
     */
    public int backgroundStyle = 1;
    /**
     * Set by a forced tryFadeOut so the next release does not set fadePending; that release clears
     * it again.
     */
    public boolean suppressNextFade = false;
    /**
     * On-screen bounds captured on ACTION_DOWN and compared with raw touch coordinates on
     * ACTION_MOVE.
     */
    public final Rect touchBounds = new Rect();
    /**
     * Eight values, one x/y pair per corner in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public final float[] cornerRadii = new float[8];

    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItemView, defStyleAttr, 0);
        showPressDrawable = ta.getBoolean(R.styleable.ListItemView_showPressDrawable, true);
        openNewPage = ta.getBoolean(R.styleable.ListItemView_openNewPage, true);
        // Falls back to 14 dp when the radius attribute is absent.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.ListItemView_radius, AppUtils.dpToPx(14.0F));
        ta.recycle();

        // The background is built only here; assigning backgroundStyle later does not rebuild it.
        setBackground(buildBackground(backgroundStyle));
    }

    public final LayerDrawable buildBackground(int style) {
        LayerDrawable background = switch (style) {
            case BACKGROUND_STYLE_TOP -> (LayerDrawable) ResourceHelper.getInstance()
                    .getDrawable(R.drawable.list_item_bg_top_round);
            case BACKGROUND_STYLE_BOTTOM -> (LayerDrawable) ResourceHelper.getInstance()
                    .getDrawable(R.drawable.list_item_bg_bottom_round);
            case BACKGROUND_STYLE_RECT -> (LayerDrawable) ResourceHelper.getInstance()
                    .getDrawable(R.drawable.list_item_bg_rect);
            default -> (LayerDrawable) ResourceHelper.getInstance()
                    .getDrawable(R.drawable.list_item_bg_round);
        };

        int r = cornerRadius;
        float[] radii = cornerRadii;
        switch (style) {
            case BACKGROUND_STYLE_TOP -> {
                // The first four entries are the top-left and top-right pairs, so r = 42 gives
                // {42, 42, 42, 42, 0, 0, 0, 0}.
                java.util.Arrays.fill(radii, 0, 4, r);
                java.util.Arrays.fill(radii, 4, radii.length, 0f);
            }
            case BACKGROUND_STYLE_BOTTOM -> {
                java.util.Arrays.fill(radii, 0, 4, 0f);
                java.util.Arrays.fill(radii, 4, radii.length, r);
            }
            case BACKGROUND_STYLE_RECT -> java.util.Arrays.fill(radii, 0f);
            default -> java.util.Arrays.fill(radii, r);
        }
        // The drawables get an array that later calls, which refill cornerRadii, do not overwrite.
        float[] sharedRadii = java.util.Arrays.copyOf(radii, radii.length);

        // Only layers that are a GradientDrawable, or an InsetDrawable wrapping one, receive the
        // radii; other layer types keep their own shape.
        for (int i = 0; i < background.getNumberOfLayers(); i++) {
            Drawable child = background.getDrawable(i);
            if (child instanceof GradientDrawable gd) {
                gd.setCornerRadii(sharedRadii);
            } else if (child instanceof InsetDrawable it) {
                Drawable inner = it.getDrawable();
                if (inner instanceof GradientDrawable gd1) {
                    gd1.setCornerRadii(sharedRadii);
                }
            }
        }

        // base fill (layer 0)
        Drawable baseLayer = background.getDrawable(0);
        if (baseLayer instanceof GradientDrawable gd) {
            gd.setCornerRadii(sharedRadii);
        }

        // press layer (layer 1) uses a uniform corner radius and starts hidden
        Drawable press = background.getDrawable(1);
        if (press instanceof InsetDrawable) {
            Drawable pressShape = ((InsetDrawable) press).getDrawable();
            if (pressShape instanceof GradientDrawable gd) {
                // Replaces the per-corner radii set above with one radius on all four corners, so
                // the highlight stays fully rounded even for the top, bottom and rect styles.
                gd.setCornerRadius(r);
            }
        }
        press.setAlpha(0);
        return background;
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Passes force = false, so the 150 ms delayed fade runs only when a tap left fadePending
        // set.
        if (isVisible) tryFadeOut(false, true);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) tryFadeOut(false, true);
    }

    /**
     * Creates the animator on first use. Its listener zeroes the alpha, clears fadePending and
     * nulls animator on end or cancel, so the next call builds a fresh animator bound to the
     * drawable passed then.
     */
    public final void startFadeOut(Drawable drawable, long startDelay) {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    drawable.setAlpha(0);
                    fadePending = false;
                    animator = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    drawable.setAlpha(0);
                    fadePending = false;
                    animator = null;
                }

            });
            animator.addUpdateListener(new AnimatorValueUpdater(2, drawable));
        }
        // A call made while a fade is already running is ignored, including its delay.
        if (!animator.isRunning()) {
            // Makes the highlight fully opaque, then animates 255 down to 0 over 100 ms after the
            // given delay.
            drawable.setAlpha(255);
            animator.setIntValues(255, 0);
            animator.setStartDelay(startDelay);
            animator.setDuration(100);
            animator.start();
        }
    }

    /**
     * force skips the fadePending check and also sets suppressNextFade. delay selects a 150 ms or
     * 0 ms start.
     */
    public final void tryFadeOut(boolean force, boolean delay) {
        if (!openNewPage) {
            return;
        }
        if (!fadePending && !force) {
            return;
        }
        Drawable drawable = getPressBackgroundDrawable();
        if (drawable == null) {
            return;
        }
        startFadeOut(drawable, delay ? 150 : 0);
        if (force) {
            suppressNextFade = true;
        }
    }

    public Drawable getPressBackgroundDrawable() {
        Drawable background = getBackground();
        // Yields null unless the background is a LayerDrawable with at least two layers, which
        // makes onTouchEvent fall back to default handling.
        if (background == null || !(background instanceof LayerDrawable) || ((LayerDrawable) background).getNumberOfLayers() < 2) {
            return null;
        }
        return ((LayerDrawable) background).getDrawable(1);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!showPressDrawable || !isEnabled()) return super.onTouchEvent(event);

        Drawable pressDrawable = getPressBackgroundDrawable();
        if (pressDrawable == null) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                // Cancelling runs the listener, which sets the alpha to 0, so the alpha is raised
                // to 255 only after it.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                pressDrawable.setAlpha(255);
                pressed = true;
                getGlobalVisibleRect(touchBounds);
            }
            case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->  {
                // A tap released inside the row with openNewPage set keeps the highlight and marks
                // it pending. CANCEL, an UP after sliding out, or openNewPage false fades it after
                // 100 ms.
                if (openNewPage && event.getAction() == MotionEvent.ACTION_UP && pressed) {
                    if (!suppressNextFade) {
                        fadePending = true;
                    }
                    suppressNextFade = false;
                } else {
                    startFadeOut(pressDrawable, 100);
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                if (pressed) {
                    // Only ACTION_DOWN sets pressed back to true, so once the finger leaves the
                    // bounds the gesture stays unpressed.
                    pressed = touchBounds.contains((int) event.getRawX(), (int) event.getRawY());
                }
            }
            default -> { }
        }
        // Every path ends in the superclass call, so click and long-press handling still run.
        return super.onTouchEvent(event);
    }

    /**
     * Only affects later touches and fades; a highlight already showing is left as it is.
     */
    public void setOpenNewPage(boolean openNewPage) {
        this.openNewPage = openNewPage;
    }
}
