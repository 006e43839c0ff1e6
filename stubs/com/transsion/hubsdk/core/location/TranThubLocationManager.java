// Stand-in for the vendor HubSDK's TranThubLocationManager: the vendor location manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.location;

import android.os.UserHandle;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubLocationManager {

    public static Object invokeSetLocationEnabledForUser(TranThubLocationManager manager, boolean enabled, UserHandle user) {
        return null;
    }
}
