// Stand-in for the vendor HubSDK's TranThubNfcManager: the vendor NFC manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.nfc;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubNfcManager {

    public static Object a(TranThubNfcManager manager) {
        return null;
    }

    public static Object b(TranThubNfcManager manager) {
        return null;
    }
}
