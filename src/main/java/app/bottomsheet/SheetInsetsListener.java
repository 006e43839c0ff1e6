package app.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import app.animation.InsetsCompat;
import app.graphics.InsetValues;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.x_2;

public final class SheetInsetsListener implements x_2.b_2 {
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
    public final InsetsCompat c(View v, InsetsCompat insets, x_2.c_2 collapsingTriggerInfo) {
        // Both inset sets are read once up front; only the system-bar top is stored on the
        // behavior unconditionally.
        InsetValues systemBarsInsets = insets.getInsets(7);
        InsetValues gestureInsets = insets.getInsets(32);

        BottomSheetBehavior bsb = behavior;
        bsb.w = systemBarsInsets.top;

        // In right-to-left layouts the start and end sources swap: a feeds the left side in LTR
        // and the right side in RTL.
        boolean rtl = x_2.f(v);

        int paddingBottom = v.getPaddingBottom();
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();

        boolean updateBottom = false;
        // Bottom padding is rebuilt as collapsingTriggerInfo.d plus the system-window bottom
        // inset, and flags that L() must run.
        if (bsb.o) {
            bsb.v = insets.getSystemWindowInsetBottom();
            updateBottom = true;
            paddingBottom = collapsingTriggerInfo.d + bsb.v;
        }

        if (bsb.p) {
            int newStartRelative = collapsingTriggerInfo.a;
            if (rtl) {
                newStartRelative = collapsingTriggerInfo.c;
            }
            paddingLeft = systemBarsInsets.left + newStartRelative;
        }

        if (bsb.q) {
            int newEndRelative = collapsingTriggerInfo.c;
            if (rtl) {
                newEndRelative = collapsingTriggerInfo.a;
            }
            paddingRight = systemBarsInsets.right + newEndRelative;
        }

        // Assumes the view's layout params are MarginLayoutParams; any other type throws here.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        boolean layoutChanged = false;
        // Margins are written only when they differ, so an unchanged inset does not trigger a new
        // layout pass.
        if (bsb.s && mlp.leftMargin != systemBarsInsets.left) {
            mlp.leftMargin = systemBarsInsets.left;
            layoutChanged = true;
        }

        if (bsb.t && mlp.rightMargin != systemBarsInsets.right) {
            mlp.rightMargin = systemBarsInsets.right;
            layoutChanged = true;
        }

        if (bsb.u && mlp.topMargin != systemBarsInsets.top) {
            mlp.topMargin = systemBarsInsets.top;
            layoutChanged = true;
        }

        // One setLayoutParams call covers all three margin changes.
        if (layoutChanged) {
            v.setLayoutParams(mlp);
        }

        int paddingTop = v.getPaddingTop(); // unchanged
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        if (updateState) {
            bsb.m = gestureInsets.bottom;
        }

        // L() runs only when a bottom-related value changed; left and right changes alone skip it.
        if (updateBottom || updateState) {
            bsb.L();
        }

        // Insets are returned unconsumed so children still receive them.
        return insets;
    }
}
