// Stand-in for the vendor widget library's OSCheckedTextView: an AppCompat checked text view.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class OSCheckedTextView extends AppCompatCheckedTextView {
    public OSCheckedTextView(Context context) { super(context); }
    public OSCheckedTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
