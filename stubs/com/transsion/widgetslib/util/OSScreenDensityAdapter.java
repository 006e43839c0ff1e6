// Stand-in for the vendor widget library's OSScreenDensityAdapter: an ordinary phone keeps the system density.
package com.transsion.widgetslib.util;

import android.app.Activity;

public class OSScreenDensityAdapter {
    public static void setCustomDensity(Activity activity) {
    }
}
