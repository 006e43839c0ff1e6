// Stand-in for the vendor HubSDK's TranPackageManager: only the package-delete observer type the code wraps.
package com.transsion.hubsdk.api.content.pm;

public class TranPackageManager {
    public interface ITranPackageDeleteObserver {
    }
}
