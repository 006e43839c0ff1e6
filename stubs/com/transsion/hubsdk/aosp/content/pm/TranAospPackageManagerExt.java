// Stand-in for the vendor HubSDK's TranAospPackageManagerExt: only the package-delete observer type the code wraps.
package com.transsion.hubsdk.aosp.content.pm;

public class TranAospPackageManagerExt {
    public interface ITranPackageDeleteObserver {
    }
}
