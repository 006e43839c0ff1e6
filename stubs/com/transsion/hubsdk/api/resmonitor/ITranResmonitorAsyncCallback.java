// Stand-in for the vendor HubSDK's ITranResmonitorAsyncCallback: the asynchronous resource-monitor result callback type.
package com.transsion.hubsdk.api.resmonitor;

public interface ITranResmonitorAsyncCallback {
}
