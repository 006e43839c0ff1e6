// Stand-in for the vendor HubSDK's TranThubActivityTaskManager: the vendor activity task manager service is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.app;

import android.content.res.Configuration;
import java.util.List;

/**
 * Each static call stands for one request to the vendor service through the given manager.
 * No such service exists here, so every call reports no result (null).
 */
public class TranThubActivityTaskManager {

    public static Object c(TranThubActivityTaskManager manager) {
        return null;
    }

    public static Object callRemoteService(TranThubActivityTaskManager manager) {
        return null;
    }

    public static Object runWithInt(TranThubActivityTaskManager manager, int value) {
        return null;
    }

    public static Object runWithConfiguration(TranThubActivityTaskManager manager, Configuration configuration) {
        return null;
    }

    public static Object runWithList(TranThubActivityTaskManager manager, List list) {
        return null;
    }

    public static Object runWithIntArray(TranThubActivityTaskManager manager, int[] values) {
        return null;
    }
}
