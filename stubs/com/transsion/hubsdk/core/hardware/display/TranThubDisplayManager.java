// Stand-in for the vendor HubSDK's TranThubDisplayManager: the vendor display manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.hardware.display;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubDisplayManager {

    public static Object a(TranThubDisplayManager manager) {
        return null;
    }
}
