/*
 * Accessibility command that moves a BottomSheetBehavior to the state fixed at construction when
 * the action is performed.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View v, AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(this.state);
        // The command always reports itself handled, whatever setState did with the requested
        // state.
        return true;
    }
}
