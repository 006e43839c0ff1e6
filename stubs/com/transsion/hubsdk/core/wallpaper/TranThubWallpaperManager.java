// Stand-in for the vendor HubSDK's TranThubWallpaperManager: the vendor wallpaper manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.wallpaper;

import android.content.ComponentName;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubWallpaperManager {

    public static Object invokeWithComponent(TranThubWallpaperManager manager, ComponentName component) {
        return null;
    }
}
