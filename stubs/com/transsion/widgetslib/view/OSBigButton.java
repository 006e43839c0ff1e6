// Stand-in for the vendor widget library's OSBigButton: an AppCompat button carrying the text-fit limits its callers read.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OSBigButton extends AppCompatButton {
    /** Told the button's horizontal paddings, to fit its text in the space left. */
    public interface a_2 {
        void g(int paddingLeft, int paddingRight);
    }

    public float maxTextSizeSp = 16f;
    public float minLetterSpacing = 0f;

    public OSBigButton(Context context) { super(context); }
    public OSBigButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
