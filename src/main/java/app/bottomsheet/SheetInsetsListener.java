/*
 * Applies window insets to a bottom sheet view according to flags held on its BottomSheetBehavior.
 * It records the top inset on the behavior and rebuilds bottom, left and right padding from the
 * relative padding passed in plus the insets. It sets left, right and top margins to the inset
 * values and reassigns the layout params only when a margin differs. The behavior's peek height is
 * recomputed when the bottom padding flag or updateState is set, and the insets are returned as
 * received.
 */
package app.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

public final class SheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean updateState;

    /**
     * @param updateState (react to bottom inset)
     */
    public SheetInsetsListener(BottomSheetBehavior bsb, boolean updateState) {
        this.behavior = bsb;
        this.updateState = updateState;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets,
            ViewUtils.RelativePadding collapsingTriggerInfo) {
        // Mask 7 values feed the top inset, the left and right padding and all three margins; mask
        // 32 values are used only for gestureInsetBottom.
        Insets systemBarsInsets = insets.getInsets(7);
        Insets gestureInsets = insets.getInsets(32);

        BottomSheetBehavior bsb = behavior;
        bsb.insetTop = systemBarsInsets.top;

        // In right-to-left layouts the start and end sources swap: start feeds the left side in LTR
        // and the right side in RTL.
        boolean rtl = ViewUtils.isLayoutRtl(v);

        // Starting from the current padding means that sides whose flag is off keep whatever
        // padding the view already has.
        int paddingBottom = v.getPaddingBottom();
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();

        boolean updateBottom = false;
        // Bottom padding is rebuilt as collapsingTriggerInfo.bottom plus the system-window bottom
        // inset, and flags that updatePeekHeight() must run.
        if (bsb.paddingBottomSystemWindowInsets) {
            bsb.insetBottom = insets.getSystemWindowInsetBottom();
            updateBottom = true;
            paddingBottom = collapsingTriggerInfo.bottom + bsb.insetBottom;
        }

        if (bsb.paddingLeftSystemWindowInsets) {
            int newStartRelative = collapsingTriggerInfo.start;
            if (rtl) {
                newStartRelative = collapsingTriggerInfo.end;
            }
            // For example, a left inset of 24 with start padding 16 gives paddingLeft 40 in LTR;
            // in RTL the end padding replaces the 16.
            paddingLeft = systemBarsInsets.left + newStartRelative;
        }

        if (bsb.paddingRightSystemWindowInsets) {
            int newEndRelative = collapsingTriggerInfo.end;
            if (rtl) {
                newEndRelative = collapsingTriggerInfo.start;
            }
            paddingRight = systemBarsInsets.right + newEndRelative;
        }

        // The cast throws ClassCastException unless the parent supplies MarginLayoutParams, so the
        // sheet must sit in such a parent.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        boolean layoutChanged = false;
        // Each margin is compared before it is assigned, so setLayoutParams, which requests a new
        // layout, is skipped when all three margins already match.
        if (bsb.marginLeftSystemWindowInsets && mlp.leftMargin != systemBarsInsets.left) {
            mlp.leftMargin = systemBarsInsets.left;
            layoutChanged = true;
        }

        if (bsb.marginRightSystemWindowInsets && mlp.rightMargin != systemBarsInsets.right) {
            mlp.rightMargin = systemBarsInsets.right;
            layoutChanged = true;
        }

        if (bsb.marginTopSystemWindowInsets && mlp.topMargin != systemBarsInsets.top) {
            mlp.topMargin = systemBarsInsets.top;
            layoutChanged = true;
        }

        if (layoutChanged) {
            v.setLayoutParams(mlp);
        }

        int paddingTop = v.getPaddingTop(); // unchanged
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // gestureInsetBottom is stored only by listeners built with updateState, and it is written
        // before updatePeekHeight runs below.
        if (updateState) {
            bsb.gestureInsetBottom = gestureInsets.bottom;
        }

        // updatePeekHeight() runs only when a bottom-related value changed; left and right changes
        // alone skip it.
        if (updateBottom || updateState) {
            bsb.updatePeekHeight(false);
        }

        return insets;
    }
}
