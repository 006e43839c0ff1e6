// Stand-in for the vendor HubSDK's TranAospWifiManager: an ordinary phone without vendor Wi-Fi data; only the two helpers the tree's lambda groups call.
package com.transsion.hubsdk.aosp.net.wifi;

public class TranAospWifiManager {
    /** No vendor mapping: the entry is handed back unchanged. */
    public static Object mapEntry(Object entry) {
        return entry;
    }

    public static Object newArray(int size) {
        return new Object[size];
    }
}
