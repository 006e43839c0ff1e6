// Stand-in for the vendor HubSDK's ITranBackgroundThreadAdapter: the background-thread adapter contract the tree's class implements.
package com.transsion.hubsdk.interfaces.internal.os;

import android.os.Handler;

public interface ITranBackgroundThreadAdapter {
    Handler getHandler();
}
