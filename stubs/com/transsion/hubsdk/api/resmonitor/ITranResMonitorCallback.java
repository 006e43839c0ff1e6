// Stand-in for the vendor HubSDK's ITranResMonitorCallback: the app-side listener for resource-monitor events.
package com.transsion.hubsdk.api.resmonitor;

public interface ITranResMonitorCallback {
    void onEvent(int type, String value);
}
