// Stand-in for the vendor widget library's OSSeekbar: an AppCompat seek bar carrying the thumb/track animation state.
package com.transsion.widgetslib.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class OSSeekbar extends AppCompatSeekBar {
    public float thumbScale = 1f;
    public float thumbInMaxScale;
    public float thumbScaleRatio;
    public float iconPadScale = 1f;
    public float animStartX;
    public float animEndX;
    public float thumbX;
    public float thumbPressScale;
    public float lastThumbPressScale;
    public boolean isSpringMode;
    public int progressValue;
    public float animStartWidth;
    public float trackStrokeWidth;
    public float trackWidthMax;
    public float activeTrackWidth;
    public float secondActiveWidth;

    public OSSeekbar(Context context) { super(context); }
    public OSSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Maps a thumb x position on the track to a progress value, and shows it. */
    public int positionToProgress(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return getProgress();
        float ratio = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        int progress = Math.round(ratio * getMax());
        setProgress(progress);
        return progress;
    }
}
