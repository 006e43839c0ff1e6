/*
 * Draws a filled rounded rectangle in backgroundColor, which comes from the point_view_background
 * attribute or the default. The size is unknown at construction, so the first draw reads the
 * view's width and its height minus vertical padding. updateRect then sets the paint color, a
 * default radius and the rectangle bounds. Once both size values are nonzero they are kept, and
 * later size changes are not re-read.
 */
package com.transsion.calendar.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.calendar.common.R;

public class PointView extends View {
    public int backgroundColor = Color.parseColor("#FB2C2F");
    public int cornerRadius;
    public int height;
    public Paint paint;
    public RectF rect;
    public int width;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        this.backgroundColor = typedArray.getColor(R.styleable.PointView_point_view_background, this.backgroundColor);
        // A corner of 0, the default, tells updateRect to use half the shorter side.
        this.cornerRadius = (int) typedArray.getDimension(R.styleable.PointView_point_view_corner, 0.0f);
        typedArray.recycle();
        // width and height are still 0 here, so this rect starts empty and the updateRect call
        // below returns without doing anything.
        this.rect = new RectF(0.0f, 0.0f, (float) this.width, (float) this.height);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        updateRect();
    }

    public final void updateRect() {
        if (!(this.width == 0 || this.height == 0)) {
            this.paint.setColor(this.backgroundColor);
            if (this.cornerRadius == 0) {
                // For example, 40 wide by 16 high gives a radius of 8 and a pill shape, while 16
                // by 16 gives a circle. The value is stored, so later calls keep it.
                this.cornerRadius = Math.min(this.width, this.height) / 2;
            }
            this.rect.left = 0.0f;
            // Shifted down by the top padding because height excludes padding. Horizontal padding
            // is ignored, and the rectangle spans the full stored width.
            this.rect.top = (float) getPaddingTop();
            this.rect.right = (float) this.width;
            this.rect.bottom = (float) (getPaddingTop() + this.height);
            invalidate();
        }
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is captured on the first draw that finds either value 0. While the view
        // measures 0, updateRect does nothing and an empty rect is drawn.
        if (this.width == 0 || this.height == 0) {
            this.width = getWidth();
            this.height = (getHeight() - getPaddingBottom()) - getPaddingTop();
            updateRect();
        }
        canvas.drawRoundRect(this.rect, (float) this.cornerRadius, (float) this.cornerRadius, this.paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Before the size is known, updateRect does nothing here; the color is kept and applied on
        // the first draw.
        this.backgroundColor = color;
        updateRect();
    }
}
