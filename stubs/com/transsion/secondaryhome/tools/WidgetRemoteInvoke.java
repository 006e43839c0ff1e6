// Stand-in for the vendor SecondaryHome SDK's WidgetRemoteInvoke: no cover-screen host exists, so no widget version is known.
package com.transsion.secondaryhome.tools;

import android.content.Context;

public class WidgetRemoteInvoke {
    private static final WidgetRemoteInvoke INSTANCE = new WidgetRemoteInvoke();

    private WidgetRemoteInvoke() {
    }

    public static WidgetRemoteInvoke getInstance() {
        return INSTANCE;
    }

    /** Not connected to a host: no version (null). */
    public String getWidgetVersion(Context context, String packageName, String widgetName) {
        return null;
    }
}
