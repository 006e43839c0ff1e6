/*
 * Static helpers for screen layout: converting dp to pixels, reading the system navigation bar
 * height, detecting a right-to-left locale and setting a view's horizontal padding.
 */
package ui.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.util2.ResourceHelper;

import common.ApiLevelChecker;

import java.util.Locale;

public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero: at density 2.625, 10 dp gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }


    public static int getNavigationBarHeight() {
        final String NAVIGATION_BAR_HEIGHT = "navigation_bar_height";
        @SuppressLint("DiscouragedApi")
        int resourceId = ResourceHelper.getInstance().getResources().getIdentifier(NAVIGATION_BAR_HEIGHT, "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, so the height then falls
        // back to 0.
        if (resourceId > 0) {
            return ResourceHelper.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isRtlLayout() {
        // The default locale is read on every call, so the result follows locale changes.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }


    public static void applyHorizontalPadding(View view) {
        if (view == null) {
            return;
        }
        // When the check passes, all padding is cleared. Otherwise left and right get the same
        // dimension. In both cases top and bottom padding are overwritten with zero.
        if (ApiLevelChecker.isSatisfied()) {
            view.setPadding(0, 0, 0, 0);
        } else {
            Resources resources = ResourceHelper.getInstance().getResources();
            int dimensionPixelOffset = resources.getDimensionPixelOffset(2131165393);
            view.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
        }
    }

}
