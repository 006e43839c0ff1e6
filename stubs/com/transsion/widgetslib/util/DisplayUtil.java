// Stand-in for the vendor widget library's DisplayUtil: dp to px on the context's display metrics.
package com.transsion.widgetslib.util;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
