// Stand-in for the vendor HubSDK's TranThubStatusBarManager: the vendor status-bar manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.statusbar;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubStatusBarManager {

    public static Object a(TranThubStatusBarManager manager) {
        return null;
    }

    public static Object b(TranThubStatusBarManager manager) {
        return null;
    }
}
