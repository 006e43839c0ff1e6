// Stand-in for the vendor HubSDK's TranThubAssetManager: the vendor asset manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.res;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubAssetManager {

    public static Object invokeWithName(TranThubAssetManager manager, String name) {
        return null;
    }
}
