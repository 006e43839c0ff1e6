// Stand-in for the vendor HubSDK's TranDisplayManager: an ordinary phone with one display and no secondary (cover) screen.
package com.transsion.hubsdk.api.hardware.display;

import android.view.Display;

public class TranDisplayManager {
    public TranDisplayManager() {
    }

    /** No secondary screen: Display.INVALID_DISPLAY (-1). */
    public int getSecondaryDisplayId() {
        return Display.INVALID_DISPLAY;
    }
}
