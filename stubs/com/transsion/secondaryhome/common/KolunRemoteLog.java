// Stand-in for the vendor SecondaryHome SDK's KolunRemoteLog: error lines go to the ordinary Android log.
package com.transsion.secondaryhome.common;

import android.util.Log;

public class KolunRemoteLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
