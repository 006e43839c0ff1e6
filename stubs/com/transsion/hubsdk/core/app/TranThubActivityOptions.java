// Stand-in for the vendor HubSDK's TranThubActivityOptions: the vendor activity options service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.app;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubActivityOptions {

    public static Object callRemoteService(TranThubActivityOptions manager) {
        return null;
    }

    public static Object runWithFlag(TranThubActivityOptions manager, boolean flag) {
        return null;
    }

    public static Object runWithInt(TranThubActivityOptions manager, int value) {
        return null;
    }
}
