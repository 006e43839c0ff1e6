/*
 * Span that turns underlining off on the text it covers and leaves every other paint setting
 * unchanged.
 */
package com.transsion.calendar.common.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
