// Stand-in for the vendor HubSDK's TranThubBrightnessInfoService: the vendor brightness-info service service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.view;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubBrightnessInfoService {

    public static Object callRemoteService(TranThubBrightnessInfoService manager) {
        return null;
    }
}
