// Stand-in for the vendor widget library's OSCheckBox: an AppCompat check box.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class OSCheckBox extends AppCompatCheckBox {
    public OSCheckBox(Context context) { super(context); }
    public OSCheckBox(Context context, AttributeSet attrs) { super(context, attrs); }
}
