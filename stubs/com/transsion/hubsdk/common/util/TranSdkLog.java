// Stand-in for the vendor HubSDK's TranSdkLog: writes to the Android log.
package com.transsion.hubsdk.common.util;

import android.util.Log;

public class TranSdkLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
