// Stand-in for the vendor HubSDK's TranRoleManager: only the remote-callback type the code wraps.
package com.transsion.hubsdk.api.app.role;

public class TranRoleManager {
    public interface ITranRemoteCallback {
    }
}
