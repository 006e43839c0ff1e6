/*
 * Finds, for each of a set of date strings, the largest text size that fits a fixed view width,
 * and tracks the smallest and largest of those sizes. fitTextSizes fills per-string sizes in sp
 * and measured widths, and sets uniformTextSize to the smallest size. getMaxTextWidth then reports
 * the widest measured string, cached after its first non-zero result. The TextPaint is created on
 * first use and reused.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public final class TextSizeFitter {

    public final float baseTextSize;

    public float uniformTextSize;

    public final int availableWidth;

    public final float scaledDensity;

    public int cachedMaxWidth;

    public float[] textSizes;

    public float[] textWidths;

    /**
     * Zero means unset, so both bounds accumulate across calls to fitTextSizes instead of starting
     * over.
     */
    public float maxFitSize;

    public float minFitSize;

    public TextPaint paint;

    public final Context context;

    public TextSizeFitter(float baseTextSize, int textDateViewWidth, Context context) {
        this.context = context;
        this.availableWidth = textDateViewWidth;
        this.baseTextSize = baseTextSize;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        this.scaledDensity = displayMetrics.scaledDensity;
    }

    public final void fitTextSizes(String[] dateTextData) {
        TextPaint textPaint;
        if (dateTextData != null && dateTextData.length > 0) {
            int arrayLength = dateTextData.length;
            this.textSizes = new float[dateTextData.length];
            this.textWidths = new float[dateTextData.length];
            TextPaint paint = this.paint;
            float baseTextSize = this.baseTextSize;
            if (paint == null) {
                TextPaint textPaint2 = new TextPaint();
                paint = textPaint2;
                this.paint = paint;
                paint.setTextSize(baseTextSize);
            }

            for (int i=0;i<arrayLength;i++) {
                String text = dateTextData[i];
                boolean isBlank = text == null || text.length() == 0;
                float textSizeToUse;
                if (isBlank) {
                    // Null or empty strings take baseTextSize as is, without the sp conversion
                    // below.
                    textSizeToUse = baseTextSize;
                } else {
                    float textSize = baseTextSize;
                    // The search starts one scaledDensity above the base and steps down by one
                    // pixel until the text fits availableWidth or the size reaches zero.
                    textSize += this.scaledDensity;
                    while (textSize > 0.0f) {
                        textPaint = this.paint;
                        textPaint.setTextSize(textSize);
                        float measureText = textPaint.measureText(text);
                        boolean fitInWidth = measureText <= (float) this.availableWidth;
                        if (fitInWidth) {
                            break;
                        }
                        textSize -= 1.0f;
                    }
                    // Removes the extra scaledDensity again, then converts pixels to sp, rounding
                    // half up: with base 40 and scaledDensity 2, text that fits at 36 gives 34 px
                    // and 17 sp.
                    float fitTextSize = (textSize -= this.scaledDensity);
                    float density = this.context.getResources().getDisplayMetrics().scaledDensity;
                    textSizeToUse = (float) ((int) ((fitTextSize / density) + 0.5f));
                }

                this.textSizes[i] = textSizeToUse;
                // Width is measured at the paint's current size, which for non-blank text is the
                // last size tried in the loop, not the rounded sp value; null gives zero.
                this.textWidths[i] = text == null ? 0.0f : this.paint.measureText(text);
                boolean shouldUpdateMinFit = this.minFitSize == 0.0f || this.minFitSize > textSizeToUse;
                if (shouldUpdateMinFit) {
                    this.minFitSize = textSizeToUse;
                }

                boolean shouldUpdateMaxFit = this.maxFitSize == 0.0f || this.maxFitSize < textSizeToUse;
                if (shouldUpdateMaxFit) {
                    this.maxFitSize = textSizeToUse;
                }
            }

            // All strings then share the smallest fitted size.
            this.uniformTextSize = this.minFitSize;
        }
    }

    public final int getMaxTextWidth() {
        int maxWidth = this.cachedMaxWidth;
        // Zero doubles as not computed, so fitTextSizes does not clear the cache, and an all-zero
        // result is recomputed on each call.
        boolean shouldComputeMax = maxWidth == 0;
        if (shouldComputeMax) {
            float[] textWidths = this.textWidths;
            if (textWidths != null && textWidths.length > 0) {
                float min = 0.0f;
                float max = 0.0f;
                for (float width : textWidths) {
                    boolean shouldUpdateMin = min == 0.0f || width < min;
                    if (shouldUpdateMin) {
                        min = width;
                    }
                    boolean shouldUpdateMax = max == 0.0f || max < width;
                    if (shouldUpdateMax) {
                        max = width;
                    }
                }
                maxWidth = (int) max;
                this.cachedMaxWidth = maxWidth;
            }
        }
        return maxWidth;
    }
}
