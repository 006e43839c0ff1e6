// Stand-in for the vendor HubSDK's TranSystemProperties: an ordinary phone without vendor properties.
package com.transsion.hubsdk.api.os;

public class TranSystemProperties {
    /** No vendor property is set: each getter gives the caller's default. */
    public static String get(String key, String def) {
        return def;
    }

    public static int getInt(String key, int def) {
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        return def;
    }
}
