package com.android.calendar.main;

import android.view.MotionEvent;
import android.view.View;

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
                com.google.android.material.textfield.DropdownMenuEndIconDelegate dropdown = (com.google.android.material.textfield.DropdownMenuEndIconDelegate) this.target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 距上次抬起超过300ms时重置状态
                    long elapsed = System.currentTimeMillis() - dropdown.dropdownPopupActivatedAt;
                    // A negative gap, from the clock moving back, also resets dropdownPopupDirty.
                    if (elapsed < 0L || elapsed > 300L) {
                        dropdown.dropdownPopupDirty = false;
                    }
                    dropdown.showHideDropdown();
                    // dropdownPopupDirty is set and dropdownPopupActivatedAt stamped after
                    // showHideDropdown(). The next ACTION_UP within 300 ms then sees it still true.
                    dropdown.dropdownPopupDirty = true;
                    dropdown.dropdownPopupActivatedAt = System.currentTimeMillis();
                }
                // Never consumes the event.
                return false;
            }
        }
    }
}
