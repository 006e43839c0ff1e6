// Stand-in for the vendor HubSDK's TranPowerManager: an ordinary phone without vendor power features; the code only constructs it.
package com.transsion.hubsdk.api.os;

public class TranPowerManager {
    public TranPowerManager() {
    }
}
