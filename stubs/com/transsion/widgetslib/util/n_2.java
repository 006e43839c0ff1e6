// Stand-in for the vendor widget library's text-fit helper (R8 name n_2): tells whether text fits a width.
package com.transsion.widgetslib.util;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;

public class n_2 {
    /** True when text at textSizeSp with letterSpacing fits in maxLines lines of width px. */
    public static boolean c(Context context, CharSequence text, float textSizeSp, float letterSpacing, int maxLines, int width) {
        if (text == null || width <= 0) return text == null || text.length() == 0;
        TextPaint paint = new TextPaint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        paint.setLetterSpacing(letterSpacing);
        return paint.measureText(text, 0, text.length()) <= (float) width * Math.max(1, maxLines);
    }
}
