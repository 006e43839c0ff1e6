// Stand-in for the vendor SecondaryHome SDK's HomeLauncherBridge: no cover-screen launcher exists, so tracking data goes nowhere.
package com.transsion.secondaryhome.bridge;

import android.os.Bundle;

public class HomeLauncherBridge {
    /** There is no launcher on the other side to receive the event; it is dropped. */
    public static void sendTrackingData(int eventId, Bundle data, String eventName) {
    }
}
