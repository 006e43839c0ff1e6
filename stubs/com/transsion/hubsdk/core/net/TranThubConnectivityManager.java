// Stand-in for the vendor HubSDK's TranThubConnectivityManager: the vendor connectivity manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.net;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubConnectivityManager {

    public static Object b(TranThubConnectivityManager manager) {
        return null;
    }

    public static Object runConnectivityCall(TranThubConnectivityManager manager) {
        return null;
    }

    public static Object runWithInt(TranThubConnectivityManager manager, int value) {
        return null;
    }
}
