/*
 * Blocks the touches of the view it is set on. Returning true from onTouch keeps the view's own
 * onTouchEvent, and therefore its click handling, from running.
 */
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.view.MotionEvent;
import android.view.View;

public final class BottomSheetTouchBlocker implements View.OnTouchListener {
    // Consumes every touch event.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int flag = OSBaseBottomSheetDialog.DIALOG_FLAG;
        return true;
    }
}
