// Stand-in for the vendor HubSDK's TranThubInputMethodManager: the vendor input-method manager (global writing) service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.view.inputmethod;

import android.view.KeyEvent;
import com.transsion.hubsdk.api.view.inputmethod.ITranGlobalWritingListener;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubInputMethodManager {

    public static Object a(TranThubInputMethodManager manager, KeyEvent event, String name) {
        return null;
    }

    public static Object c(TranThubInputMethodManager manager, ITranGlobalWritingListener listener) {
        return null;
    }

    public static Object runWithGlobalWritingListener(TranThubInputMethodManager manager, ITranGlobalWritingListener listener) {
        return null;
    }
}
