// Stand-in for the vendor HubSDK's TranThubUiModeManager: the vendor UI-mode manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.app;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubUiModeManager {

    public static Object runWithFlag(TranThubUiModeManager manager, boolean flag) {
        return null;
    }
}
