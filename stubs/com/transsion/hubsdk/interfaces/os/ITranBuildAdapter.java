// Stand-in for the vendor HubSDK's ITranBuildAdapter: the build-info adapter contract the tree's class implements.
package com.transsion.hubsdk.interfaces.os;

public interface ITranBuildAdapter {
    String getSerial();
}
