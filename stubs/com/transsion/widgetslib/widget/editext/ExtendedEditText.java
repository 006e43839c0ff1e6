// Stand-in for the vendor widget library's ExtendedEditText: an AppCompat edit text.
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {
    public ExtendedEditText(Context context) { super(context); }
    public ExtendedEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Drops the listeners set on it and its focus, for reuse after the dialog closes. */
    public void reset() {
        setOnFocusChangeListener(null);
        clearFocus();
    }
}
