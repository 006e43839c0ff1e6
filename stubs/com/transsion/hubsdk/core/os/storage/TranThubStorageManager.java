// Stand-in for the vendor HubSDK's TranThubStorageManager: the vendor storage manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.os.storage;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubStorageManager {

    public static Object a(TranThubStorageManager manager) {
        return null;
    }
}
