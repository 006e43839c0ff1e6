// Stand-in for the vendor HubSDK's TranThubLocalePickerManager: the vendor locale picker service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.internal.app;

import java.util.Locale;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubLocalePickerManager {

    public static Object runWithLocale(TranThubLocalePickerManager manager, Locale locale) {
        return null;
    }
}
