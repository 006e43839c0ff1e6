// Stand-in for the vendor widget library's OSMediumButton: a row holding a button that turns vertical when its text does not fit.
package com.transsion.widgetslib.widget.autoadjust;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.transsion.widgetslib.view.OSBigButton;

public class OSMediumButton extends FrameLayout {
    public final LinearLayout contentLayout;
    public final OSBigButton a;
    /** True when the text does not fit on one line at the widest spacing. */
    public boolean e;
    public boolean isVertical;
    public boolean pendingAdjust;

    public OSMediumButton(Context context) { this(context, null); }
    public OSMediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new LinearLayout(context);
        a = new OSBigButton(context);
        contentLayout.addView(a, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Lays the content out vertically when the text does not fit, horizontally otherwise. */
    public void a() {
        isVertical = e;
        contentLayout.setOrientation(e ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        a.setMaxLines(e ? 2 : 1);
        requestLayout();
    }
}
