/*
 * ScrollView that takes over a gesture once a vertical drag has moved further than the system
 * touch slop from where the finger went down. It also catches IllegalArgumentException from the
 * framework's touch handling, logging the stack trace and reporting the event as not handled.
 */
package com.android.calendar.event;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import app.util2.LogUtils;

public class InterceptScrollView extends ScrollView {
    public int lastTouchY;
    public final int touchSlop;

    public InterceptScrollView(Context context) {
        this(context, (AttributeSet) null);
    }

    public InterceptScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InterceptScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Only the down event records a reference
        // point, so distance is always measured from the touch start: with slop 8 and a down at
        // raw Y 100, a move to 109 is intercepted but one to 107 is not.
        if (action == 0) {
            // Raw Y is in screen coordinates, so scrolling this view does not shift the reference
            // point.
            this.lastTouchY = (int) motionEvent.getRawY();
        } else if (action == 2 && Math.abs(((int) motionEvent.getRawY()) - this.lastTouchY) > this.touchSlop) {
            // Take over vertical drags that moved further than the touch slop
            return true;
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            LogUtils.error(Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            LogUtils.error(Log.getStackTraceString(e));
            return false;
        }
    }
}
