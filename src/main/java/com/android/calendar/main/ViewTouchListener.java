package com.android.calendar.main;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int kind;

    public final Object target;

    public ViewTouchListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View x, MotionEvent event) {
        switch (kind) {
            // Same as DismissTouchListener.
            case 0:
                ((CalendarFragment)this.target).isHelperReady();
                return false;
            default: {
                // The dropdown's touch handling: on ACTION_UP it shows or hides the dropdown and
                // never consumes the event. DropdownMenuEndIconDelegate is package-private in
                // Material 1.9.0, so its own touch lambda is called.
                try {
                    Method touch = Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate")
                            .getDeclaredMethod("lambda$setUpDropdownShowHideBehavior$4", View.class, MotionEvent.class);
                    touch.setAccessible(true);
                    return (Boolean) touch.invoke(this.target, x, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
