// Stand-in for the vendor HubSDK's TranServiceManager: an ordinary phone publishes none of the vendor binder services.
package com.transsion.hubsdk;

import android.os.IBinder;

public class TranServiceManager {
    /** No vendor service exists, so every lookup gives null (callers then stay unbound). */
    public static IBinder getServiceIBinder(String name) {
        return null;
    }
}
