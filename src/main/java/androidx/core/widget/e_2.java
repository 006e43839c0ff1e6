package androidx.core.widget;

import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * API 31 call that R8 moved out of its caller so older releases never resolve it.
 */
@RequiresApi(31)
public final class e_2 {
    /** Blur radius, in pixels, of the window's own background. */
    public static final int BACKGROUND_BLUR_RADIUS = 80;

    private e_2() {
    }

    public static void d(Window window) {
        window.setBackgroundBlurRadius(BACKGROUND_BLUR_RADIUS);
    }
}
