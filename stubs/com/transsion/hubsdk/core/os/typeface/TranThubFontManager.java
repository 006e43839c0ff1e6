// Stand-in for the vendor HubSDK's TranThubFontManager: the vendor font manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.os.typeface;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubFontManager {

    public static Object c(TranThubFontManager manager) {
        return null;
    }

    public static Object d(TranThubFontManager manager) {
        return null;
    }
}
