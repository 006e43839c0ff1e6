/*
 * A RelativeLayout whose press feedback comes from a rounded-corner ripple helper. Every touch
 * event is forwarded to the helper, and draw() has it paint the press effect when the night mode
 * equals MODES[0]. A press still animating is released when the view becomes visible or its window
 * regains focus. The showPressEffect attribute, true by default, switches the press colour to
 * transparent.
 */
package com.transsion.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ripple.OSRoundCornerRippleDrawable;

import theme.NightModeUtils;

public class PressStateItemView extends RelativeLayout {

    public final OSRoundCornerRippleDrawable pressBackground;
    public final int pressStyle;
    public boolean showPressEffect;

    public PressStateItemView(@NonNull Context context) {
        this(context,null);
    }

    public PressStateItemView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressStateItemView(@NonNull Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute is read with a default of true, and the TypedArray is recycled right
        // after, as Android requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressStateItemView, defStyleAttr, 0);
        showPressEffect = a.getBoolean(R.styleable.PressStateItemView_showPressEffect, true);
        a.recycle();

        // The style is fixed at construction: 0 when the mode equals MODES[1], 1 otherwise.
        if (NightModeUtils.MODES[1].equalsIgnoreCase(NightModeUtils.getMode())){
            pressStyle = 0;
        }else {
            pressStyle = 1;
        }
        pressBackground = new OSRoundCornerRippleDrawable(context);
        Drawable normal = pressBackground.createBackground(1, pressStyle, false);
        setBackground(normal);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawn before super.draw, so the view's own content and children are painted over the
        // press effect.
        if (NightModeUtils.MODES[0].equalsIgnoreCase(NightModeUtils.getMode())){
            pressBackground.drawPressEffect(canvas,this, pressStyle);
        }

        // Reapplied on every draw while the effect is off, so the press colour stays transparent.
        if (!showPressEffect){
            pressBackground.setDrawablePress(getResources().getColor(R.color.transparent,null));
        }
        super.draw(canvas);
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            // Only a press that is still held and animating is released. Other states are left to
            // the helper.
            if (pressBackground.pressed && pressBackground.pressAnimating) pressBackground.release(150);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (pressBackground.pressed && pressBackground.pressAnimating) pressBackground.release(150);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event before normal handling, and super's result decides whether
        // the event is consumed.
        pressBackground.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public void setShowPressEffect(boolean showPressEffect) {
        // Takes effect at the next draw; the setter does not invalidate the view itself.
        this.showPressEffect = showPressEffect;
    }
}
