// Stand-in for the vendor HubSDK's TranThubUserManager: the vendor user manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.os;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubUserManager {

    public static Object h(TranThubUserManager manager, int value) {
        return null;
    }

    public static Object c(TranThubUserManager manager) {
        return null;
    }

    public static Object runWithNumber(TranThubUserManager manager, int value) {
        return null;
    }

    public static Object runWithInt(TranThubUserManager manager, int value) {
        return null;
    }

    public static Object runWithValue(TranThubUserManager manager, int value) {
        return null;
    }
}
