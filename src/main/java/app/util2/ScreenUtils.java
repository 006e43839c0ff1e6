package app.util2;

import android.content.Context;
import android.content.res.Resources;

/** Screen measures: the status bar's height and dp to pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The status bar height of the system theme, 0 when the platform does not name one. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** dp to pixels with the context's density (the system's without a context), rounded half up. */
    public static int dpToPxForContext(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
