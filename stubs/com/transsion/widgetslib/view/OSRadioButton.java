// Stand-in for the vendor widget library's OSRadioButton: an AppCompat radio button.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class OSRadioButton extends AppCompatRadioButton {
    public OSRadioButton(Context context) { super(context); }
    public OSRadioButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
