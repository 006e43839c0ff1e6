// Stand-in for the vendor HubSDK's TranAospRemoteCallbackExt: only the remote-callback type the code wraps.
package com.transsion.hubsdk.aosp.os;

public class TranAospRemoteCallbackExt {
    public interface ITranRemoteCallback {
    }
}
