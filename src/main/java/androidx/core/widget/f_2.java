package androidx.core.widget;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * API 31 call that R8 moved out of its caller so older releases never resolve it.
 */
@RequiresApi(31)
public final class f_2 {
    /** Blur radius, in pixels, of what lies behind the window (with FLAG_BLUR_BEHIND). */
    public static final int BLUR_BEHIND_RADIUS = 20;

    private f_2() {
    }

    public static void d(WindowManager.LayoutParams params) {
        params.setBlurBehindRadius(BLUR_BEHIND_RADIUS);
    }
}
