// Stand-in for the vendor widget library's SpringFloatingOvalButton: a round floating image button.
package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

public class SpringFloatingOvalButton extends AppCompatImageButton {
    public interface ClickCallback {
        void onClick(View view, boolean longClick);
    }

    public SpringFloatingOvalButton(Context context) { super(context); }
    public SpringFloatingOvalButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
