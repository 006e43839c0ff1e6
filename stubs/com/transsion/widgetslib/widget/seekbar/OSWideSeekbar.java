// Stand-in for the vendor widget library's OSWideSeekbar: an AppCompat seek bar carrying its track animation values.
package com.transsion.widgetslib.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class OSWideSeekbar extends AppCompatSeekBar {
    /** Current and target track values driven by the caller's animators (f follows g, d follows e). */
    public float d;
    public float e;
    public float f;
    public float g;

    public OSWideSeekbar(Context context) { super(context); }
    public OSWideSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }
}
