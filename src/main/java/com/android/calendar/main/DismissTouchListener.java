/*
 * Passes every touch to the fragment's isHelperReady and returns false, so the view still gets the
 * event.
 */
package com.android.calendar.main;

import android.view.MotionEvent;
import android.view.View;

public final class DismissTouchListener implements View.OnTouchListener {
    public final CalendarFragment fragment;

    public DismissTouchListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.isHelperReady();
        return false;
    }
}
