// Stand-in for the vendor widget-themes Utils: reads the navigation mode from the framework settings.
package com.transsion.widgetthemes.util;

import android.content.Context;
import android.provider.Settings;

public class Utils {
    /** Secure setting "navigation_mode": 0 three buttons, 1 two buttons, 2 gestures. */
    private static final int NAV_BAR_MODE_GESTURAL = 2;

    public static boolean isGestureNavigationBarOn(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_BAR_MODE_GESTURAL;
    }
}
