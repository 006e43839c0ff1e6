package ui;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction checks. */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** True when the default locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
