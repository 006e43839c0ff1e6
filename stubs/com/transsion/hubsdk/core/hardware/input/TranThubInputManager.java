// Stand-in for the vendor HubSDK's TranThubInputManager: the vendor input manager (stylus keys) service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.hardware.input;

import com.transsion.hubsdk.api.view.inputmethod.ITranStylusKeyListener;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubInputManager {

    public static Object invokeStylusKeyListener(TranThubInputManager manager, ITranStylusKeyListener listener) {
        return null;
    }

    public static Object runWithStylusKeyListener(TranThubInputManager manager, ITranStylusKeyListener listener) {
        return null;
    }
}
