// Stand-in for the vendor widget library's OSLoadingView: an indeterminate framework progress spinner.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class OSLoadingView extends ProgressBar {
    public OSLoadingView(Context context) { this(context, null); }
    public OSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Tints the spinner with the colour resource colorRes. */
    public void setDotColor(int colorRes) {
        setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorRes)));
    }

    /** Stops the spinner. */
    public void release() {
        setIndeterminate(false);
        setVisibility(GONE);
    }
}
