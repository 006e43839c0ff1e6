// Stand-in for the vendor HubSDK's TranThubTrancareNative: the vendor trancare native service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.trancare;

/**
 * Each static call stands for one request to the vendor trancare native service. No such service
 * exists here, so every call reports no result (null).
 */
public class TranThubTrancareNative {

    public static Object f(String name, String value) {
        return null;
    }

    public static Object invokeNativeAction(String name, String value) {
        return null;
    }

    public static Object invokeNativeRequest(String name, String value) {
        return null;
    }
}
