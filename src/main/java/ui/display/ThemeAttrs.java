/*
 * Static helpers that resolve theme attributes to colors, dimensions and drawables, and build text
 * with one resized part. The attribute lookups share a single-slot array, so each lookup writes
 * its attribute and obtains the TypedArray while holding a lock on that array.
 */
package ui.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.AttrRes;
import androidx.datastore.preferences.protobuf.d1_2;

import compat.ResourceHelper;

public final class ThemeAttrs {
    public static final int[] attrBuffer = new int[1];

    public static int getDefaultThemeColor(Context context) {
        // Picks one of three color resources based on checks on d1_2, and the first matching check
        // wins.
        final int colorResId =
                d1_2.e[0].equalsIgnoreCase(d1_2.u()) ? 2131100849 : d1_2.y() ? 2131100935 : 2131100851;
        return ResourceHelper.ColorResolver.getColor(context, colorResId);
    }

    public static int getColorAttr(Context context, @AttrRes int attr) {
        TypedArray a;
        // The lock stops another thread from replacing the slot between writing it and passing it
        // to obtainStyledAttributes.
        synchronized (attrBuffer) {
            attrBuffer[0] = attr;
            a = context.obtainStyledAttributes(attrBuffer);
        }
        try {
            // Falls back to Color.RED when the attribute is undefined. recycle runs even if the
            // read throws.
            return a.getColor(0, Color.RED);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionAttr(Activity activity, @AttrRes int attr) {
        TypedArray a;
        synchronized (attrBuffer) {
            attrBuffer[0] = attr;
            a = activity.obtainStyledAttributes(attrBuffer);
        }
        try {
            // Returns 0 when the attribute does not resolve.
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableAttr(Context context, @AttrRes int attr) {
        TypedArray a;
        synchronized (attrBuffer) {
            attrBuffer[0] = attr;
            a = context.obtainStyledAttributes(attrBuffer);
        }
        try {
            // Returns null when the theme does not define the attribute.
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }



    public static SpannableStringBuilder createRelativeSizeText(final String s, final String relative, float proportion) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        // Only the first occurrence is resized: with s "12 min", relative "min" and proportion
        // 0.5, characters 3 to 6 render at half size.
        if (s.contains(relative)) {
            int start = s.indexOf(relative);
            RelativeSizeSpan cs = new RelativeSizeSpan(proportion);
            ssb.setSpan(cs, start, start + relative.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
