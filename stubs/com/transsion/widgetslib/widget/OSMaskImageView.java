// Stand-in for the vendor widget library's OSMaskImageView: an image view clipped to a circle path that grows.
package com.transsion.widgetslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OSMaskImageView extends AppCompatImageView {
    public final Path mPath = new Path();
    public final RectF mRectF = new RectF();

    public OSMaskImageView(Context context) { super(context); }
    public OSMaskImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
