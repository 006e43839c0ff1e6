/*
 * A text button that can draw a small dot beside its text. Callers turn the dot on or off with
 * setIsNeedRedPoint, which also triggers a redraw, and choose its color with setPointColor. onDraw
 * first draws the text normally. It then measures the current text and draws a circle with a 3 dp
 * radius. The circle sits 6 dp past the end of the text and 15 dp below the top padding.
 */
package com.android.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.display.DisplayUtils;

public class RedPointButton extends AppCompatTextView {
    public boolean needRedPoint;
    public Paint paint;
    public String text;
    public int textWidth;
    public int dotMargin = 0;
    public int dotOffsetY = 0;

    public RedPointButton(Context context) {
        super(context);
        initState();
    }

    public RedPointButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public RedPointButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    public final void initState() {
        // This copy of the view's paint keeps the text's size for measuring, but setPointColor
        // changes only the dot and not the text color.
        this.paint = new Paint(getPaint());
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        // The margin and vertical offset are converted to pixels once here and reused on every
        // draw.
        this.dotMargin = DisplayUtils.dpToPx(getContext(), 6.0f);
        this.dotOffsetY = DisplayUtils.dpToPx(getContext(), 15.0f);
        // The text is captured here as a starting value; onDraw reads the current text again
        // before placing the dot.
        this.text = getText().toString();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.needRedPoint) {
            Rect bounds = new Rect();
            Paint paint = this.paint;
            this.text = getText().toString();
            String str = this.text;
            paint.getTextBounds(str, 0, str.length(), bounds);
            this.textWidth = bounds.width();
            // The dot sits just after the text, mirrored for right-to-left layouts and kept inside the view.
            if (getLayoutDirection() == 1) {
                int position = getPaddingStart();
                int radius = DisplayUtils.dpToPx(getContext(), 3.0f);
                canvas.drawCircle(Math.max(getWidth() - ((position + this.textWidth) + this.dotMargin), radius * 2), getPaddingTop() + this.dotOffsetY, radius, this.paint);
                return;
            }
            int position2 = getPaddingStart();
            int radius2 = DisplayUtils.dpToPx(getContext(), 3.0f);
            // For example, padding 10, text width 80 and margin 18 give x = 108. It is capped at
            // the width minus twice the radius, so a long text does not push the dot past the
            // right edge.
            canvas.drawCircle(Math.min(position2 + this.textWidth + this.dotMargin, getWidth() - (radius2 * 2)), getPaddingTop() + this.dotOffsetY, radius2, this.paint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setIsNeedRedPoint(boolean isNeed) {
        this.needRedPoint = isNeed;
        invalidate();
    }

    public void setPointColor(int color) {
        // The new color shows only at the next draw, because nothing is invalidated here.
        this.paint.setColor(color);
    }
}
