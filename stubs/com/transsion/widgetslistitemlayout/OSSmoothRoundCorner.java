// Stand-in for the vendor list-item widget's OSSmoothRoundCorner: an AppCompat image view clipped to a rounded rectangle.
package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class OSSmoothRoundCorner extends AppCompatImageView {

    public OSSmoothRoundCorner(Context context) {
        this(context, null);
    }

    public OSSmoothRoundCorner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSSmoothRoundCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // The corner radius is fixed at a quarter of the shorter side (a 40×100 view gets
                // 10), with no attribute to change it.
                outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 4f);
            }
        });
        setClipToOutline(true);
    }
}
