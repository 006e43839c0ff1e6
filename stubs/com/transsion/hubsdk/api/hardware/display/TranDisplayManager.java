// Stand-in for the vendor HubSDK's TranDisplayManager: the secondary (cover) screen is the first display Android reports besides the default one.
package com.transsion.hubsdk.api.hardware.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.transsion.hubsdk.TranHubSdkManager;

public class TranDisplayManager {
    public TranDisplayManager() {
    }

    /** The id of the first display other than the default one; Display.INVALID_DISPLAY (-1) on a phone with one screen. */
    public int getSecondaryDisplayId() {
        Context context = TranHubSdkManager.getContext();
        if (context == null) {
            return Display.INVALID_DISPLAY;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : displayManager.getDisplays()) {
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                return display.getDisplayId();
            }
        }
        return Display.INVALID_DISPLAY;
    }
}
