/*
 * A ViewPager whose swiping can be switched off. While userInputEnabled is false, both touch
 * interception and touch handling return false without reaching ViewPager, so the pager neither
 * starts a drag nor consumes the touch.
 */
package com.transsion.calendar.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean userInputEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when input is disabled the ViewPager never sees the event and
        // keeps no partial drag state from it.
        return this.userInputEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.userInputEnabled && super.onTouchEvent(ev);
    }

    public void setUserInputEnabled(boolean enabled) {
        this.userInputEnabled = enabled;
    }
}
