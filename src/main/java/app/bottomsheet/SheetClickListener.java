package app.bottomsheet;

import android.view.View;

import app.swipe.CanSwipeCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Tapping moves the sheet to a fixed state chosen at construction.
 */
public final class SheetClickListener implements CanSwipeCallback {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean onClick(View v) {
        this.behavior.setState(this.state);
        // Always reports the click as handled.
        return true;
    }
}
