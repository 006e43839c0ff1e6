// Stand-in for the vendor bottom-sheet widget's OSBottomSheetContainer: the full-screen root of a bottom sheet; a click outside the sheet closes it.
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OSBottomSheetContainer extends FrameLayout {

    public OSBottomSheetContainer(Context context) {
        super(context);
    }

    public OSBottomSheetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the sheet this container belongs to. */
    public static void handleOutsideClick(OSBottomSheetContainer container) {
        Context context = container.getContext();
        while (context instanceof ContextWrapper && !(context instanceof OSBaseBottomSheetDialog)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof OSBaseBottomSheetDialog) {
            ((OSBaseBottomSheetDialog) context).closeSheet();
        }
    }
}
