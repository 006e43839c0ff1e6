// Stand-in for the vendor HubSDK's TranHubSdkManager: hands out the running application as the SDK context.
package com.transsion.hubsdk;

import android.content.Context;

public class TranHubSdkManager {
    /** The current application (via ActivityThread.currentApplication), or null when none is running. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
