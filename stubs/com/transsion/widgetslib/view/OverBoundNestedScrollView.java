// Stand-in for the vendor widget library's OverBoundNestedScrollView: an AndroidX NestedScrollView.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class OverBoundNestedScrollView extends NestedScrollView {
    public OverBoundNestedScrollView(Context context) { super(context); }
    public OverBoundNestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Lets the content scroll past its bounds with the framework's over-scroll effect. */
    public void s() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public void initScrollStyle() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setVerticalScrollBarEnabled(false);
    }
}
