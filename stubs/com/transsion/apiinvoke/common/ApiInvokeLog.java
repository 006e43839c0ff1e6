// Stand-in for the vendor ApiInvoke SDK's ApiInvokeLog: writes to the ordinary Android log.
package com.transsion.apiinvoke.common;

import android.util.Log;

public final class ApiInvokeLog {
    private ApiInvokeLog() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }
}
