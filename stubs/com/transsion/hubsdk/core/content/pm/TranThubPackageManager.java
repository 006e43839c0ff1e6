// Stand-in for the vendor HubSDK's TranThubPackageManager: the vendor package manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.content.pm;

import java.util.List;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubPackageManager {

    public static Object d(TranThubPackageManager manager) {
        return null;
    }

    public static Object runWithList(TranThubPackageManager manager, List list) {
        return null;
    }
}
