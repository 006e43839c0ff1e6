// Stand-in for the vendor HubSDK's TranThubTelephonyManager: the vendor telephony manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.telephony;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubTelephonyManager {

    public static Object b(TranThubTelephonyManager manager) {
        return null;
    }
}
