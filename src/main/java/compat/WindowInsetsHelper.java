package compat;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/** Window attributes for the full-screen windows: content is laid out into the display cutout. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static void applyLayoutParams(WindowManager.LayoutParams params) {
        if (params == null) {
            return;
        }
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static void updateLayoutParams(WindowManager.LayoutParams params) {
        applyLayoutParams(params);
    }
}
