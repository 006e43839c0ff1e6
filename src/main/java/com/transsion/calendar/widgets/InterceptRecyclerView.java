/*
 * A RecyclerView whose interception of child touch events can be turned off. While the flag is
 * set, onInterceptTouchEvent always returns false, so touch events pass to the child views instead
 * of being taken over by the list.
 */
package com.transsion.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InterceptRecyclerView extends RecyclerView {

    public boolean interceptNotAllowed = false;

    public InterceptRecyclerView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    public InterceptRecyclerView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // The flag stays set until setNotAllowedInterceptEvent(false) is called; the default false
        // keeps normal RecyclerView behaviour.
        if (interceptNotAllowed) {
            return false;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    public void setNotAllowedInterceptEvent(boolean notAllowInterrupt) {
        interceptNotAllowed = notAllowInterrupt;
    }
}
