// Stand-in for the vendor widget library's OSTabLayout: a frame holding a TabLayout over an optional bottom line.
package com.transsion.widgetslib.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class OSTabLayout extends FrameLayout {
    private final TabLayout tabLayout;
    private final View bottomLine;

    public OSTabLayout(Context context) { this(context, null); }
    public OSTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setShowBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }
}
